/*
 * Wraps a RectF so it can be stored with Java serialization, writing and reading the rectangle as
 * four floats through custom writeObject and readObject hooks.
 */
package com.cyrovik.antivirus.lib.util;

import android.graphics.RectF;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

public class SerializableRect implements Serializable{

    private static final long serialVersionUID = 2264492390469382544L;

    public SerializableRect (RectF rect) {
        this.mRect = rect;
    }

    private RectF mRect;

    /**
     * Floats are read in the same left, top, right, bottom order that writeObject uses; changing
     * either order would swap coordinates.
     */
    private void readObject(ObjectInputStream stream) throws IOException {
        float left = stream.readFloat();
        float top = stream.readFloat();
        float right = stream.readFloat();
        float bottom = stream.readFloat();
        mRect = new RectF(left, top, right, bottom);
    }

    private void writeObject(ObjectOutputStream stream) throws IOException {
        stream.writeFloat(mRect.left);
        stream.writeFloat(mRect.top);
        stream.writeFloat(mRect.right);
        stream.writeFloat(mRect.bottom);
    }

    public RectF get() {
        return mRect;
    }
}
