package app.tasks;

import android.os.Parcel;

// Header format: the magic, then the size of all fields; each field is its id, its payload size
// and the payload. Sizes count payload bytes only.
public final class ParcelHeaderWriter {
    // Returns where the total size goes; finishHeader fills it in.
    public static int beginHeader(Parcel parcel, int magic) {
        parcel.writeInt(magic);
        int token = parcel.dataPosition();
        parcel.writeInt(0);
        return token;
    }

    public static void writeHeader(Parcel parcel, int id, int size) {
        parcel.writeInt(id);
        parcel.writeInt(size);
    }

    // A null string is left out; a reader then keeps null.
    public static void writeString(Parcel parcel, int id, String value) {
        if (value != null) {
            writeHeader(parcel, id, 0);
            int start = parcel.dataPosition();
            parcel.writeString(value);
            finishHeader(parcel, start - 4);
        }
    }

    // Writes the bytes after the token's slot into it.
    public static void finishHeader(Parcel parcel, int token) {
        int end = parcel.dataPosition();
        parcel.setDataPosition(token);
        parcel.writeInt(end - token - 4);
        parcel.setDataPosition(end);
    }
}
