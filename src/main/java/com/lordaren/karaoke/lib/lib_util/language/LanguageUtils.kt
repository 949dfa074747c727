/*
 * Resolves, stores and applies the app's display language. A language index such as "zh_Hans" or
 * "en" is kept in a private SharedPreferences file. localeToIndex folds any system Locale into one
 * of nine indexes, and indexToLocale turns an index back into a Locale, with English as the
 * fallback both ways. updateResources sets the JVM default Locale and returns a Context built from
 * a configuration carrying that Locale, so callers must use the returned Context. When nothing is
 * saved, the first entry of the system locale list decides the language.
 */
package com.lordaren.karaoke.lib.lib_util.language

import android.content.Context
import android.os.LocaleList
import android.text.TextUtils

import com.tencent.component.utils.LogUtil
import com.lordaren.karaoke.lib.lib_util.Global
import com.lordaren.karaoke.lib.lib_util.layout.LayoutUtils

import java.util.Locale

/**
 * 用户语言配置的语言
 */
object LanguageUtils {
    private const val TAG = "LanguageUtil"

    /**
     * 用户配置的语言
     */
    private const val USER_CONFIG_LANGUAGE_SP = "user_config_language"
    private const val USER_CONFIG_LANGUAGE_KEY = "user_config_language"

    /**
     * A null or empty lan means there is no saved choice: the system locale is normalized through
     * localeToIndex and then indexToLocale, so fr_FR becomes "en" and then Locale.ENGLISH. If
     * resources is null, the original context is returned unchanged.
     */
    private fun updateResources(context: Context, lan: String?): Context {
        LayoutUtils.clearLayoutDirectionFlag()
        val locale = if (TextUtils.isEmpty(lan)) {
            val defaultLocale = indexToLocale(localeToIndex(getCurrentDefaultLocale()))
            Locale.setDefault(defaultLocale)
            defaultLocale
        } else {
            val languageLocale = indexToLocale(lan)
            Locale.setDefault(languageLocale)
            languageLocale
        }
        val resources = context.resources
        resources?.let {
            val configuration = resources.configuration
            configuration.setLocale(locale)
            configuration.setLocales(LocaleList(locale))
            return context.createConfigurationContext(configuration)
        }
        return context
    }

    /**
     * 按已保存的语言更新 context
     */
    fun setLocale(c: Context): Context? {
        return updateResources(c, getLocalIndex(c))
    }

    /**
     * 更新配置的版本语言
     */
    fun setNewLocale(c: Context, language: String): Context? {
        // The language is saved before it is applied, and saveLanguageToSp writes with commit, so
        // a read of the preference right after this sees the new value.
        saveLanguageToSp(c, language)
        return updateResources(c, language)
    }

    /**
     * 获取当前系统默认语言
     */
    fun getSystemLocale(): Locale? {
        return getCurrentDefaultLocale()
    }

    /**
     * 获取全局的语言
     * 默认返回当前的语言
     */
    fun getUserLocale(context: Context): Locale {
        var language = getUserLocaleIndex(context)
        if (TextUtils.isEmpty(language)) {
            language = localeToIndex(getCurrentDefaultLocale())
        }
        return indexToLocale(language)
    }

    fun getUserLocaleIndex(context: Context): String? {
        // Unlike getLocalIndex, a missing or empty value is replaced by the index derived from the
        // system locale, so the result is never empty.
        var language = context.getSharedPreferences(USER_CONFIG_LANGUAGE_SP, Context.MODE_PRIVATE).getString(USER_CONFIG_LANGUAGE_KEY, "")
        if (TextUtils.isEmpty(language)) {
            language = localeToIndex(getCurrentDefaultLocale())
        }
        return language
    }

    fun getCurrentDefaultLocale(): Locale? {
        val localeList = LocaleList.getDefault()
        // Takes the first entry of the system locale list and falls back to Locale.getDefault()
        // when the list is empty.
        val locale: Locale? = if (localeList.size() > 0) {
            localeList[0]
        } else {
            null
        }
        return locale ?: Locale.getDefault()
    }

    fun localeToIndex(locale: Locale?): String? {
        // locale!! throws NullPointerException for a null argument.
        val language = locale!!.language
        val country = locale.country
        LogUtil.i(TAG, "localeToIndex: lang=$language,country=$country")
        // Any Chinese locale whose region is not CN maps to zh_Hant, so zh_TW, zh_HK and a bare zh
        // all give "zh_Hant".
        if (language == "zh") {
            return if (country == Locale.SIMPLIFIED_CHINESE.country) {
                "zh_Hans"
            } else {
                "zh_Hant"
            }
        } else if (language == Locale.ENGLISH.language) {
            return "en"
        } else if (language == LocaleConstants.in_rID.language) {
            return "id"
        } else if (language == LocaleConstants.ms_rMY.language) {
            return "ms"
        } else if (language == LocaleConstants.th_rTH.language) {
            return "th"
        } else if (language == LocaleConstants.tl_rPH.language) {
            return "ph"
        } else if (language == LocaleConstants.vi_rVN.language) {
            return "vi"
        } else if (LocaleConstants.ar_rAr.language == language) {
            return "ar"
        }
        // Any language not listed above, such as fr, falls back to "en".
        return "en"
    }

    /**
     * Inverse of localeToIndex for the nine indexes: indexToLocale("zh_Hant") gives zh_TW, which
     * localeToIndex turns back into "zh_Hant". A null or unknown index gives Locale.ENGLISH.
     */
    fun indexToLocale(index: String?): Locale {
        when (index) {
            LanguageConstant.Language.SIMPLE_CHINESE -> {
                return Locale.SIMPLIFIED_CHINESE
            }
            LanguageConstant.Language.TRADITIONAL_CHINESE -> {
                return Locale.TRADITIONAL_CHINESE
            }
            LanguageConstant.Language.ENGLISH -> {
                return Locale.ENGLISH
            }
            LanguageConstant.Language.ID_LAN -> {
                return LocaleConstants.in_rID
            }
            LanguageConstant.Language.MS_LAN -> {
                return LocaleConstants.ms_rMY
            }
            LanguageConstant.Language.TH_LAN -> {
                return LocaleConstants.th_rTH
            }
            LanguageConstant.Language.PH_LAN -> {
                return LocaleConstants.tl_rPH
            }
            LanguageConstant.Language.VI_LAN -> {
                return LocaleConstants.vi_rVN
            }
            LanguageConstant.Language.AR_LAN -> {
                return LocaleConstants.ar_rAr
            }
            else -> {
                return Locale.ENGLISH
            }
        }
    }

    fun getLocalIndex(context: Context?): String? {
        if (context == null) {
            return null
        }
        // Returns null for a null context and for a missing or empty value, leaving the fallback
        // to the caller.
        val language = context.getSharedPreferences(USER_CONFIG_LANGUAGE_SP, Context.MODE_PRIVATE).getString(USER_CONFIG_LANGUAGE_KEY, "")

        return if (TextUtils.isEmpty(language)) {
            null
        } else language
    }

    /**
     * The string is stored as given, without checking it; an unknown value later resolves to
     * English through indexToLocale.
     */
    fun saveLanguageToSp(context: Context, current_language: String) {
        LogUtil.i(TAG, "saveLanguageToSp: current_lan=$current_language")
        context.getSharedPreferences(USER_CONFIG_LANGUAGE_SP, Context.MODE_PRIVATE)
            .edit()
            .putString(USER_CONFIG_LANGUAGE_KEY, current_language)
            .commit()
    }

    fun isSimpleChinese(context: Context): Boolean {
        return getUserLocale(context)?.equals(Locale.SIMPLIFIED_CHINESE) ?: false
    }

    fun isTraditionalChinese(context: Context): Boolean {
        return getUserLocale(context)?.equals(Locale.TRADITIONAL_CHINESE) ?: false
    }

    fun isEnglish(context: Context): Boolean {
        return getUserLocale(context)?.equals(Locale.ENGLISH) ?: false
                || getUserLocale(context)?.equals(Locale.US) ?: false
                || getUserLocale(context)?.equals(Locale.UK)?:false
    }

    fun isIndia(context: Context): Boolean {
        // Locale equality compares language and region, and indexToLocale returns in_rID only for
        // "id", so this is true exactly when the resolved index is "id", whether saved or derived
        // from the system locale.
        return getUserLocale(context) == LocaleConstants.in_rID
    }

    fun isMalai(context: Context): Boolean {
        return getUserLocale(context) == LocaleConstants.ms_rMY
    }

    fun isTaiLand(context: Context): Boolean {
        return getUserLocale(context) == LocaleConstants.th_rTH
    }

    fun isPhilippines(context: Context): Boolean {
        return getUserLocale(context) == LocaleConstants.tl_rPH
    }

    fun isVietnam(context: Context): Boolean {
        return getUserLocale(context) == LocaleConstants.vi_rVN
    }

    /**
     * context 为空时使用全局 context
     */
    fun isSimpleChineseOrTraditionalChinese(context: Context?): Boolean {
        var localeContext = context
        if (localeContext == null) {
            localeContext = Global.getContext()
        }
        return getUserLocale(localeContext).equals(Locale.SIMPLIFIED_CHINESE) ||
                getUserLocale(localeContext).equals(Locale.TRADITIONAL_CHINESE)
    }

    /**
     * 文本中是否含有阿拉伯字符
     */
    fun textContainsArabic(text: String): Boolean {
        for (c in text.toCharArray()) {
            // Checks each UTF-16 char against the basic ARABIC block only, so characters in other
            // Arabic-related blocks, such as presentation forms, do not count; empty text returns
            // false.
            if (Character.UnicodeBlock.of(c) == Character.UnicodeBlock.ARABIC) {
                return true
            }
        }
        return false
    }

    interface LocaleConstants {
        companion object {

            val in_rID = Locale(LanguageConstant.LocaleLanguage.ID, LanguageConstant.LocaleCountry.ID)
            val ms_rMY = Locale(LanguageConstant.LocaleLanguage.MS, LanguageConstant.LocaleCountry.MS)
            val th_rTH = Locale(LanguageConstant.LocaleLanguage.TH, LanguageConstant.LocaleCountry.TH)
            val tl_rPH = Locale(LanguageConstant.LocaleLanguage.PH, LanguageConstant.LocaleCountry.PH)
            val vi_rVN = Locale(LanguageConstant.LocaleLanguage.VI, LanguageConstant.LocaleCountry.VI)
            /**
             * No region is given, so this Locale equals only an Arabic Locale with an empty
             * country, not ar_SA or ar_EG.
             */
            val ar_rAr = Locale(LanguageConstant.LocaleLanguage.AR, "")
        }
    }


}
