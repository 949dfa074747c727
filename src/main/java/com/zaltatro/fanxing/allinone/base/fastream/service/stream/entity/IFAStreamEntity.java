package com.zaltatro.fanxing.allinone.base.fastream.service.stream.entity;

/**
 * <p>
 * <b>Packge:</b> com.zaltatro.fanxing.allinone.base.fastream.service.stream.entity <br/>
 * <b>ClassName:</b> IFAStreamEntity <br/>
 */
public interface IFAStreamEntity {

    /**
     * Both nested interfaces here declare no members.
     */
    interface IFAStreamEntityDelegate {

    }

    interface IFAStreamEntityDataSource {

    }
}
