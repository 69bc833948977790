package app.tasks;

import android.os.Parcel;
import android.os.Parcelable;

import parcel.ParcelableBase;

public final class ParcelableState extends ParcelableBase {
    public static final Parcelable.Creator<ParcelableState> CREATOR = new ParcelCreator(11);
    public boolean enabledFlag;
    public String label;
    public int levelCode;
    public int modeCode;
    public int sizeCode;
    public int versionMajor;
    public int versionMinor;
    public int versionPatch;

    @Override
    public final void writeToParcel(Parcel out, int flags) {
        // The token from beginHeader must be passed to finishHeader so the header closes over
        // exactly these fields.
        int token = ParcelWriter.beginHeader(out, 20293);
        // Field ids 2–8 carry ints, in this order. The boolean is written as 1 or 0.
        ParcelWriter.writeFieldHeader(out, 2, 4);
        out.writeInt(this.versionMajor);
        ParcelWriter.writeFieldHeader(out, 3, 4);
        out.writeInt(this.versionMinor);
        ParcelWriter.writeFieldHeader(out, 4, 4);
        out.writeInt(this.versionPatch);
        ParcelWriter.writeFieldHeader(out, 5, 4);
        out.writeInt(this.sizeCode);
        ParcelWriter.writeFieldHeader(out, 6, 4);
        out.writeInt(this.levelCode);
        ParcelWriter.writeFieldHeader(out, 7, 4);
        out.writeInt(this.modeCode);
        ParcelWriter.writeFieldHeader(out, 8, 4);
        out.writeInt(this.enabledFlag ? 1 : 0);
        // The label is field 9 and may be null.
        ParcelWriter.writeString(out, 9, this.label);
        ParcelWriter.finishHeader(out, token);
    }
}
