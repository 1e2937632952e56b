package renvara.autobuild;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;

public class ReadBinvox {

	/*
	 * Reads a .binvox plan: the header lines "#binvox 1", "dim A B C", "translate ...", "scale ...", "data", then
	 * pairs of bytes (value, count) until A*B*C voxels are read. Returns [A, B, C, 0, voxels], 0 being the build's
	 * progress index, or null when the file has no binvox header.
	 */
	public ArrayList read_binvox(File file) throws IOException {
		DataInputStream in = new DataInputStream(new FileInputStream(file));
		try {
			String line = readLine(in);
			if (!line.startsWith("#binvox"))
				return null;
			ArrayList binvox = new ArrayList();
			while (!(line = readLine(in)).equals("data")) {
				String[] parts = line.split(" +");
				if (parts[0].equals("dim"))
					for (int i = 1; i <= 3; i++)
						binvox.add(Integer.valueOf(parts[i]));
			}
			int size = (Integer) binvox.get(0) * (Integer) binvox.get(1) * (Integer) binvox.get(2);
			ArrayList voxels = new ArrayList();
			while (voxels.size() < size) {
				int value = in.readUnsignedByte();
				int count = in.readUnsignedByte();
				for (int i = 0; i < count; i++)
					voxels.add(value);
			}
			binvox.add(0);
			binvox.add(voxels);
			return binvox;
		} finally {
			in.close();
		}
	}

	private String readLine(DataInputStream in) throws IOException {
		StringBuilder line = new StringBuilder();
		for (int c = in.read(); c != '\n'; c = in.read()) {
			if (c < 0)
				throw new IOException("Unexpected end of binvox header");
			line.append((char) c);
		}
		return line.toString().trim();
	}
}
