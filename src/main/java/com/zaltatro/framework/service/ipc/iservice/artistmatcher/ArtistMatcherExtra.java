package com.zaltatro.framework.service.ipc.iservice.artistmatcher;

import android.os.Parcel;
import android.os.Parcelable;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

/**
 * Parcelable artist record passed in matchArtists; field order on the wire is artistId,
 * artistName, alias, avatarUrl, matchKey, matchScore.
 */
public class ArtistMatcherExtra
        implements Parcelable
{
  public static final Parcelable.Creator<ArtistMatcherExtra> CREATOR = new Parcelable.Creator<ArtistMatcherExtra>()
  {
    public ArtistMatcherExtra createFromParcel(Parcel paramAnonymousParcel)
    {
      if (SwordSwitches.switches2 != null)
      {
        SwordProxyResult localSwordProxyResult = SwordProxy.proxy1Arg(paramAnonymousParcel, this, 192629284559889L);
        if (localSwordProxyResult.isSupported)
          return (ArtistMatcherExtra)localSwordProxyResult.result;
      }
      ArtistMatcherExtra localArtistMatcherExtra = new ArtistMatcherExtra();
      // Reads must follow the exact order used in writeToParcel; adding a field means appending it
      // at the same position in both methods.
      localArtistMatcherExtra.artistId = paramAnonymousParcel.readLong();
      localArtistMatcherExtra.artistName = paramAnonymousParcel.readString();
      localArtistMatcherExtra.alias = paramAnonymousParcel.readString();
      localArtistMatcherExtra.avatarUrl = paramAnonymousParcel.readString();
      localArtistMatcherExtra.matchKey = paramAnonymousParcel.readString();
      localArtistMatcherExtra.matchScore = paramAnonymousParcel.readInt();
      return localArtistMatcherExtra;
    }

    public ArtistMatcherExtra[] newArray(int paramAnonymousInt)
    {
      if (SwordSwitches.switches2 != null)
      {
        SwordProxyResult localSwordProxyResult = SwordProxy.proxy1Arg(paramAnonymousInt, this, 192633579527186L);
        if (localSwordProxyResult.isSupported)
          return (ArtistMatcherExtra[])localSwordProxyResult.result;
      }
      return new ArtistMatcherExtra[paramAnonymousInt];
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
    return 0;
  }

  public void writeToParcel(Parcel paramParcel, int paramInt)
  {
    if ((SwordSwitches.switches2 != null) && (SwordProxy.proxy2Arg(paramParcel, paramInt, this, 192642169461780L).isSupported))
      return;
    // The write order here is the wire format that createFromParcel reads back; the field
    // declaration order does not matter.
    paramParcel.writeLong(this.artistId);
    paramParcel.writeString(this.artistName);
    paramParcel.writeString(this.alias);
    paramParcel.writeString(this.avatarUrl);
    paramParcel.writeString(this.matchKey);
    paramParcel.writeInt(this.matchScore);
  }
}
