/*
 * Makes a platform Point serializable.
 */
package com.evdevex.community.logic.api.base;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * 支持serializable的Point
 *
 */
public class Point extends android.graphics.Point implements Serializable {
	private static final long serialVersionUID = 7118799043438227454L;

	/**
	 * defaultWriteObject writes only this class's own fields, so the inherited x and y are written
	 * explicitly, x first.
	 */
	private void writeObject(ObjectOutputStream out) throws IOException {
		out.defaultWriteObject();
		out.writeInt(x);
		out.writeInt(y);
	}

	/**
	 * Reads x then y, mirroring writeObject's order.
	 */
	private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
		in.defaultReadObject();
		x = in.readInt();
		y = in.readInt();
	}

}
