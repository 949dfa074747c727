package com.zaltatro.svapm.core.apm;

/**
 * Nested marker interfaces that only group names. None of them declares members.
 */
public interface IUploadField {

    interface APM_COMMON {

        interface PARA {
        }

        interface PARA1 {
        }

        interface PARA2 {
        }

        interface FS {
        }
    }

    interface APM_KG_THIRD_LOGIN {
        interface TAB {

        }
    }

    interface APM_ROOM {
        interface TAB {

        }
    }

}
