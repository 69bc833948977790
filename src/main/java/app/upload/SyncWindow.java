/*
 * Holds an immutable code with start and end times and writes them to a Parcel as three numbered
 * fields, bracketed by a header that is opened first and closed last.
 */
package app.upload;

import android.os.Parcel;
import android.os.Parcelable;

import app.parcel.BaseParcelable;
import app.tasks.ParcelHeaderWriter;

public final class SyncWindow extends BaseParcelable {
    public final static Parcelable.Creator<SyncWindow> CREATOR= new ParcelCreator(0);
    public final int code;
    public final long startTime;
    public final long endTime;
    public SyncWindow(int code, long startTime, long endTime) {
        this.startTime= startTime;
        this.code= code;
        this.endTime= endTime;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        // The value returned here must be passed to finishHeader once every field has been
        // written.
        int j= ParcelHeaderWriter.beginHeader(parcel, 20293);
        // Each field header gives the field number and its byte width: 8 for the longs and 4 for
        // the int.
        ParcelHeaderWriter.writeHeader(parcel, 1, 8);
        parcel.writeLong(this.startTime);
        ParcelHeaderWriter.writeHeader(parcel, 2, 4);
        parcel.writeInt(this.code);
        ParcelHeaderWriter.writeHeader(parcel, 3, 8);
        parcel.writeLong(this.endTime);
        ParcelHeaderWriter.finishHeader(parcel, j);
    }
}
