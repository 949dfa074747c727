/*
 * Fluent ITerminalStrategy that copies terminal identifiers and flags into a TerminalSettings
 * object. Each setter returns this so calls can be chained, and only android id, oaid, build
 * model, audit and privacy consent are kept.
 */
package com.ixtatix.star.impl;

import com.ixtatix.star.terminal.TerminalSettings;
import com.ixtatix.star.terminal.TerminalSettingsImpl;
import com.ixtatix.star.strategy.terminal.ITerminalStrategy;

import sdk.SdkLoadIndicator_532;
import sdk.SdkMark;

@SdkMark(code = 532)
public final class TerminalStrategyImpl implements ITerminalStrategy {

    public final TerminalSettings settings;

    static {
        SdkLoadIndicator_532.trigger();
    }

    /**
     * settings must really be a TerminalSettingsImpl: every storing setter casts to it and would
     * throw ClassCastException otherwise.
     */
    public TerminalStrategyImpl(TerminalSettings settings) {
        this.settings = settings;
    }

    // IMEI, IMSI, MAC and CID are accepted but not stored.
    @Override
    public ITerminalStrategy setIMEI(String imei) {
        return this;
    }

    @Override
    public ITerminalStrategy setIMSI(String imsi) {
        return this;
    }

    /**
     * Each call overwrites the previous value, and null is stored as given.
     */
    @Override
    public ITerminalStrategy setAndroidId(String androidId) {
        ((TerminalSettingsImpl) settings).androidId = androidId;
        return this;
    }

    @Override
    public ITerminalStrategy setMAC(String mac) {
        return this;
    }

    @Override
    public ITerminalStrategy setOAID(String oaid) {
        ((TerminalSettingsImpl) settings).oaid = oaid;
        return this;
    }

    @Override
    public ITerminalStrategy setCid(String cid) {
        return this;
    }

    /**
     * The value is stored unchanged, with no trimming or validation.
     */
    @Override
    public ITerminalStrategy setBuildModel(String model) {
        ((TerminalSettingsImpl) settings).buildModel = model;
        return this;
    }

    /**
     * Only records the flag; this class does nothing else with it.
     */
    @Override
    public ITerminalStrategy enableAudit(boolean enable) {
        ((TerminalSettingsImpl) settings).auditEnabled = enable;
        return this;
    }

    /**
     * Stores the consent flag as passed, with no check or side effect here.
     */
    @Override
    public ITerminalStrategy setUserAgreePrivacy(boolean userAgreePrivacy) {
        ((TerminalSettingsImpl) settings).userAgreePrivacy = userAgreePrivacy;
        return this;
    }
}
