package com.zaltatro.shortvideo.media.record;

/**
 * The recorder's constants face (MVController is one); its native events arrive as plain codes and
 * no constant is read through it.
 */
public interface IRecordConstants {
}
