/*
 * Parcelable record for one artist match: numeric id, name, alias, avatar URL, match key and
 * integer score. createFromParcel reads the fields in exactly the order writeToParcel writes them
 * (long, four strings, int). That order differs from the order of the field declarations, so both
 * methods must change together. As in the other Parcelables here, each method defers to SwordProxy
 * when the switches are set and the proxy reports support.
 */
package com.zaltatro.framework.service.ipc.iservice.artistmatcher;

import android.os.Parcel;
import android.os.Parcelable;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

public class ArtistMatcherExtra
        implements Parcelable
{
  public static final Parcelable.Creator<ArtistMatcherExtra> CREATOR = new Parcelable.Creator<ArtistMatcherExtra>()
  {
    public ArtistMatcherExtra createFromParcel(Parcel source)
    {
      if (SwordSwitches.switches2 != null)
      {
        SwordProxyResult localSwordProxyResult = SwordProxy.proxy1Arg(source, this, 192629284559889L);
        if (localSwordProxyResult.isSupported)
          return (ArtistMatcherExtra)localSwordProxyResult.result;
      }
      ArtistMatcherExtra extra = new ArtistMatcherExtra();
      extra.artistId = source.readLong();
      extra.artistName = source.readString();
      extra.alias = source.readString();
      extra.avatarUrl = source.readString();
      extra.matchKey = source.readString();
      // The score is read last because it is written last, and it is taken as a plain int with no
      // range check.
      extra.matchScore = source.readInt();
      return extra;
    }

    public ArtistMatcherExtra[] newArray(int size)
    {
      if (SwordSwitches.switches2 != null)
      {
        SwordProxyResult localSwordProxyResult = SwordProxy.proxy1Arg(size, this, 192633579527186L);
        if (localSwordProxyResult.isSupported)
          return (ArtistMatcherExtra[])localSwordProxyResult.result;
      }
      return new ArtistMatcherExtra[size];
    }
  };
  public String alias;
  public String artistName;
  public long artistId;
  public String avatarUrl;
  public String matchKey;
  public int matchScore;

  public int describeContents()
  {
    if (SwordSwitches.switches2 != null)
    {
      SwordProxyResult localSwordProxyResult = SwordProxy.proxy0Arg(this, 192637874494483L);
      if (localSwordProxyResult.isSupported)
        return (Integer)localSwordProxyResult.result;
    }
    // Zero means the parcel holds no file descriptors.
    return 0;
  }

  public void writeToParcel(Parcel dest, int flags)
  {
    if ((SwordSwitches.switches2 != null) && (SwordProxy.proxy2Arg(dest, flags, this, 192642169461780L).isSupported))
      return;
    // This order is the wire format: id first, then name, alias, avatar URL and match key, then
    // score.
    dest.writeLong(this.artistId);
    dest.writeString(this.artistName);
    dest.writeString(this.alias);
    dest.writeString(this.avatarUrl);
    dest.writeString(this.matchKey);
    dest.writeInt(this.matchScore);
  }
}
