/*
 * Holds the fixed language and country tables that LanguageUtils looks up by name. These are the
 * language index strings saved as the user's choice, the language and region parts used to build
 * Locale objects, and integer or string ids for countries and report types. Nothing here is
 * computed: each nested object only groups constants, and the two top-level arrays pair a display
 * name with a language index.
 */
package com.lordaren.karaoke.lib.lib_util.language

object LanguageConstant {

  /**
   * Parallel to language_selects, so the name at position i labels the index at the same position
   * and both arrays must keep the same order and length; for example, position 2 pairs "英文" with
   * "en".
   */
  val language_names = arrayOf("简中",
    "繁中",
    "英文",
    "印尼",
    "马来",
    "泰国",
    "菲律宾",
    "越南",
    "阿拉伯")
  val language_selects = arrayOf(Language.SIMPLE_CHINESE,
    Language.TRADITIONAL_CHINESE,
    Language.ENGLISH,
    Language.ID_LAN,
    Language.MS_LAN,
    Language.TH_LAN,
    Language.PH_LAN,
    Language.VI_LAN,
    Language.AR_LAN
  )

  object CountryName {
    const val CHINA = "中国"
    const val SAUDI_ARABIA = "沙特阿拉伯"
    const val VIETNAM = "越南"
    const val INDIA = "印度"
    const val INDONESIA = "印度尼西亚"
    const val THAILAND = "泰国"
    const val PHILIPPINES = "菲律宾"
    const val MALAYSIA = "马来西亚"
    const val SINGAPORE = "新加坡"
  }

  object CountryCode {
    const val CHINA = 1
    const val SAUDI_ARABIA = 20
    const val VIETNAM = 40
    const val INDIA = 33
    const val INDONESIA = 34
    const val THAILAND = 6
    const val PHILIPPINES = 13
    const val MALAYSIA = 18
    const val SINGAPORE = 47
  }

  /**
   * These are the indexes stored in preferences and accepted by LanguageUtils.indexToLocale;
   * PH_LAN is "ph", while the Locale built for it uses the language "fil" from LocaleLanguage.
   */
  object Language {
    const val SIMPLE_CHINESE = "zh_Hans"
    const val TRADITIONAL_CHINESE = "zh_Hant"
    const val ENGLISH = "en"
    const val ID_LAN = "id"
    const val MS_LAN = "ms"
    const val TH_LAN = "th"
    const val PH_LAN = "ph"
    const val VI_LAN = "vi"
    const val AR_LAN = "ar"
  }

  /**
   * Language and region parts passed to Locale in LanguageUtils.LocaleConstants; the Arabic Locale
   * built there takes no region from LocaleCountry and carries an empty one.
   */
  object LocaleLanguage {
    const val ID = "in"
    const val MS = "ms"
    const val TH = "th"
    const val PH = "fil"
    const val VI = "vi"
    const val AR = "ar"
  }

  object LocaleCountry {
    const val ID = "ID"
    const val MS = "MY"
    const val TH = "TH"
    const val PH = "PH"
    const val VI = "VN"
    const val AE = "AE"
    const val SA = "SA"
    const val BH = "BH"
    const val EG = "EG"
    const val KW = "KW"
    const val MA = "MA"
    const val OM = "OM"
    const val QA = "QA"
  }

  /**
   * 上报的语言　新的语言上报都用现在的方式　沿用之前的　简繁英印马泰菲
   */
  object LanguageReportType {
    const val SIMPLE_CHINESE = 1
    const val TRADITIONAL_CHINESE = 2
    const val ENGLISH = 3
    const val ID_LAN = 4
    const val MS_LAN = 5
    const val TH_LAN = 6
    const val PH_LAN = 7
    /**
     * Values are not contiguous, and AR_LAN (14) is declared before VI_LAN (13), so declaration
     * order is not numeric order.
     */
    const val AR_LAN = 14
    const val VI_LAN = 13
  }

  object LanguageTranslate {
    const val LANGUAGE_CN = "简中"
    const val LANGUAGE_TW = "繁中"
    const val LANGUAGE_EN = "英文"
    const val LANGUAGE_ID = "印尼"
    const val LANGUAGE_MY = "马来"
    const val LANGUAGE_TH = "泰国"
    const val LANGUAGE_PH = "菲律宾"
    const val LANGUAGE_VI = "越南"
    const val LANGUAGE_AR = "阿拉伯"
  }

  object CountryID {
    const val CHINA = "156"
    const val CHINA_HONGKONG = "344"
    const val CHINA_TAIWAN = "158"
    const val SAUDI_ARABIA = "682"
    const val VIETNAM = "704"
    const val INDIA = "356"
    const val INDONESIA = "360"
    const val THAILAND = "764"
    const val PHILIPPINES = "608"
    const val MALAYSIA = "458"
    const val SINGAPORE = "702"

    const val EG = "818"
    /**
     * Shares the value "682" with SAUDI_ARABIA, so mapping a value back to a name cannot tell the
     * two apart.
     */
    const val SA = "682"
    const val BH = "48"
    const val JORDAN = "400"
    const val IRAQ = "368"
    const val KW = "414"
    const val LIBYA = "434"
    const val TUNISIA = "788"
    const val MA = "504"
    const val SOMALIA = "706"
    const val ALGERIA = "12"
    const val AE = "784"
    const val LEBANON = "422"
    const val YEMEN = "887"
    const val OM = "512"
    const val QA = "634"
    const val TURKEY = "792"
    const val CHINA_MACAO = "446"
    const val UNKNOWN_ID = "42"
  }

  object CountryCategory {
    const val CHINA = 1
    const val ABROAD = 2
  }
}
