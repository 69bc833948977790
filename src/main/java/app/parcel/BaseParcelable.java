/*
 * A Parcelable base whose ParcelCreator reads ParcelHeaderWriter's format: a header int, a total
 * size, then fields of id, size and payload. The creator's kind picks the result type and how each
 * payload is read.
 */
package app.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import app.tasks.ParcelableState;
import app.upload.SyncWindow;

public abstract class BaseParcelable implements Parcelable {
    @Override
    public int describeContents() {
        // 0 means the parcel carries no special content flags.
        return 0;
    }

    // Reads what ParcelHeaderWriter wrote: kind 0 a SyncWindow, kind 11 a ParcelableState.
    public static class ParcelCreator implements Parcelable.Creator {
        public final int kind;

        public ParcelCreator(int kind) {
            this.kind = kind;
        }

        @Override
        public Object createFromParcel(Parcel in) {
            // The first int must equal this header value; anything else is rejected before any
            // field is read.
            if (in.readInt() != 20293) {
                throw new IllegalArgumentException("Not a parcel header");
            }
            int size = in.readInt();
            // The size counts the bytes after its own slot, so end is where the fields stop; e.g.
            // size 24 read at position 8 gives end 32.
            int end = in.dataPosition() + size;
            // Fields by id; unknown ids are skipped, missing ones stay at their default.
            Object[] f = new Object[10];
            while (in.dataPosition() < end) {
                int id = in.readInt();
                // Each field's own size lets the loop jump to the next field, whether or not this
                // one was read.
                int next = in.readInt() + in.dataPosition();
                if (id < f.length) {
                    // For kind 0, id 2 is read as an int and other ids as longs; otherwise id 9 is
                    // a string and other ids are ints. Ids of 10 or more are skipped.
                    f[id] = kind == 0 ? (id == 2 ? (Object) in.readInt() : (Object) in.readLong())
                            : id == 9 ? in.readString() : (Object) in.readInt();
                }
                in.setDataPosition(next);
            }
            // The read position ends at the declared end, even if the last field ran past it.
            in.setDataPosition(end);
            if (kind == 0) {
                // Ids 2, 1 and 3 become the SyncWindow constructor's arguments in that order;
                // absent ones are 0.
                return new SyncWindow((int) num(f[2]), num(f[1]), num(f[3]));
            }
            ParcelableState s = new ParcelableState();
            s.versionMajor = (int) num(f[2]);
            s.versionMinor = (int) num(f[3]);
            s.versionPatch = (int) num(f[4]);
            s.sizeCode = (int) num(f[5]);
            s.levelCode = (int) num(f[6]);
            s.modeCode = (int) num(f[7]);
            // Any non-zero value means enabled.
            s.enabledFlag = num(f[8]) != 0;
            s.label = (String) f[9];
            return s;
        }

        private static long num(Object value) {
            return value == null ? 0 : ((Number) value).longValue();
        }

        @Override
        public Object[] newArray(int size) {
            // The array type follows kind, as in createFromParcel.
            return kind == 0 ? new SyncWindow[size] : new ParcelableState[size];
        }
    }
}
