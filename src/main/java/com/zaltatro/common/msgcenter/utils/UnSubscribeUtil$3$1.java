/*
 * Subclassing TypeToken keeps ArrayList<UnSubscribeBean> available at runtime for Gson
 * deserialization.
 */
package com.zaltatro.common.msgcenter.utils;

import com.google.gson.reflect.TypeToken;
import com.zaltatro.common.msgcenter.entity.UnSubscribeBean;

import java.util.ArrayList;

class UnSubscribeUtil$3$1 extends TypeToken<ArrayList<UnSubscribeBean>> {
        /**
         * Creating an instance is what captures the generic type.
         */
        UnSubscribeUtil$3$1() {
        }
    }
