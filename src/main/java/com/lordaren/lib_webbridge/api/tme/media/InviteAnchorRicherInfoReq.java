/*
 * Holds one user's profile and room-state values for an anchor invitation. It matches
 * AnswerMikeApplyRicherInfoReq field for field but is a separate type, so values must be copied
 * across rather than cast. The no-argument constructor fills every Long with 0L. The String
 * fields, bIsMultiMikeHost, both maps and the nested BirthInfo, AddrId, RoomStreamGearInfo and
 * RicherAudienceExtraVO objects stay null.
 */
package com.lordaren.lib_webbridge.api.tme.media;

import com.lordaren.lib_webbridge.core.BridgeBaseReq;

import java.util.HashMap;

public class InviteAnchorRicherInfoReq extends BridgeBaseReq {
    public Long iStatus;
    public Long cGender;
    public Long uTotalStar;
    public Long iConnStatus;
    public Long iOpenCameraOrNot;
    public Long iDuration;
    public Long uTreasure;
    public Long uTreasureLevel;
    public Long uPos;
    public Long uStatus;
    public Long uYearStatus;
    public Long uVipLevel;
    public Long uFollow;
    public Long iMemberNum;
    public Long iPVNum;
    public Long iUsePVNum;
    public Long iFansNum;
    public Long iMikeType;
    public Long iIsTreasureInvisible;
    public Long iRelationId;
    public Long iCrossMikeRole;
    public Long iWinRatio;
    public Long iExtraOption;
    public Long uPropsNum;
    public Long iAgileGameOption;
    public Long iTransformType;
    public Long iConnScreenType;
    public Long iPKExtraMask;
    public Long lPopularity;
    public Long iPKExtraMask2;
    public Long uMultiMikeScreenPos;
    public Long iDstSdkType;
    public Long uid;
    public Long timestamp;
    public String strPkId;
    public String strIdentifyId;
    public String nick;
    public String avatarUrl;
    public String strDesc;
    public String strRoomId;
    public String strShowId;
    public String strMuid;
    public String strNum;
    public String strMikeKingHeadwearUrl;
    public Boolean bIsMultiMikeHost;
    /**
     * Untyped raw map, as is mapAuth; whatever it holds is read back as Object and needs a cast.
     */
    public HashMap mapSig;
    public HashMap mapAuth;
    public com.lordaren.lib_webbridge.api.tme.media.BirthInfo stBirthInfo;
    public com.lordaren.lib_webbridge.api.tme.media.AddrId stAddrId;
    public com.lordaren.lib_webbridge.api.tme.media.RoomStreamGearInfo stRoomStreamGearInfo;
    /**
     * Like the other three nested objects, this one is not created by the constructor.
     */
    public com.lordaren.lib_webbridge.api.tme.media.RicherAudienceExtraVO stAudienceExtraVO;

    /**
     * Because every Long starts at 0L, numbers missing from incoming JSON stay 0L when Gson builds
     * the object through this constructor. An explicit null in the JSON still overwrites them.
     */
    public InviteAnchorRicherInfoReq() {
        this.uid = 0L;
        this.timestamp = 0L;
        this.iStatus = 0L;
        this.cGender = 0L;
        this.uTotalStar = 0L;
        this.iConnStatus = 0L;
        this.iOpenCameraOrNot = 0L;
        this.iDuration = 0L;
        this.uTreasure = 0L;
        this.uTreasureLevel = 0L;
        this.uPos = 0L;
        this.uStatus = 0L;
        this.uYearStatus = 0L;
        this.uVipLevel = 0L;
        this.uFollow = 0L;
        this.iMemberNum = 0L;
        this.iPVNum = 0L;
        this.iUsePVNum = 0L;
        this.iFansNum = 0L;
        this.iMikeType = 0L;
        this.iIsTreasureInvisible = 0L;
        this.iRelationId = 0L;
        this.iCrossMikeRole = 0L;
        this.iWinRatio = 0L;
        this.iExtraOption = 0L;
        this.uPropsNum = 0L;
        this.iAgileGameOption = 0L;
        this.iTransformType = 0L;
        this.iConnScreenType = 0L;
        this.iPKExtraMask = 0L;
        this.lPopularity = 0L;
        this.iPKExtraMask2 = 0L;
        this.uMultiMikeScreenPos = 0L;
        this.iDstSdkType = 0L;
    }
}
