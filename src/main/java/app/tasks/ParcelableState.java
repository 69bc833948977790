/*
 * Writes a set of version numbers, three integer codes, a flag and a label into a Parcel as
 * numbered fields inside one enclosing header. The fields go out in a fixed order, numbers 2
 * through 9, and the token from beginHeader must be handed back to finishHeader so the enclosing
 * header can be completed after every field is written.
 */
package app.tasks;

import android.os.Parcel;
import android.os.Parcelable;

import app.parcel.BaseParcelable;

public final class ParcelableState extends BaseParcelable {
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
        int token = ParcelHeaderWriter.beginHeader(out, 20293);
        ParcelHeaderWriter.writeHeader(out, 2, 4);
        out.writeInt(this.versionMajor);
        ParcelHeaderWriter.writeHeader(out, 3, 4);
        out.writeInt(this.versionMinor);
        ParcelHeaderWriter.writeHeader(out, 4, 4);
        out.writeInt(this.versionPatch);
        ParcelHeaderWriter.writeHeader(out, 5, 4);
        out.writeInt(this.sizeCode);
        ParcelHeaderWriter.writeHeader(out, 6, 4);
        out.writeInt(this.levelCode);
        ParcelHeaderWriter.writeHeader(out, 7, 4);
        out.writeInt(this.modeCode);
        ParcelHeaderWriter.writeHeader(out, 8, 4);
        // The boolean goes out as an int under field 8: 1 for true, 0 for false.
        out.writeInt(this.enabledFlag ? 1 : 0);
        ParcelHeaderWriter.writeString(out, 9, this.label);
        ParcelHeaderWriter.finishHeader(out, token);
    }
}
