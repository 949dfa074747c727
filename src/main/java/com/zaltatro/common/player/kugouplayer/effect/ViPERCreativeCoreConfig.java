/*
 * Reads an XML effect preset whose root is ViPERCreativeStudio and whose AudioEffect child holds a
 * Version, a dotted three-part CoreVersion, Base64 text fields, a Base64 Load double, Base64 Code
 * and a Base64 payload split across numbered Main blocks, and builds a config object from it.
 * fromFile opens a stream and passes it to fromInputStream. fromInputStream uses getElementByName
 * and getElementTextByName to read direct children, and parseConfigStrParam to turn the text
 * fields into UTF-8 bytes. A missing required part gives null. toEffectParamBytes then packs the
 * versions, code and payload into one native-order byte array.
 */
package com.zaltatro.common.player.kugouplayer.effect;

import android.text.TextUtils;
import android.util.Base64;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.Charset;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.SAXException;

public class ViPERCreativeCoreConfig {
    /**
     * name, author and description hold UTF-8 bytes from parseConfigStrParam, or null when their
     * element is missing, empty or not valid Base64.
     */
    public byte[] author;
    /**
     * Base64-decoded Code element; every config that fromInputStream returns has it non-null.
     */
    public byte[] code;
    /**
     * The three parts of CoreVersion, for example "2.5.1" gives 2, 5 and 1; all three at 0 means
     * no usable core version.
     */
    public int coreVersion0;
    public int coreVersion1;
    public int coreVersion2;
    public byte[] description;
    /**
     * Stays 0.0 unless the Load element decodes to exactly 8 bytes.
     */
    public double load;
    public byte[] name;
    /**
     * Base64-decoded concatenation of the Main0 to MainN-1 texts; non-null in every returned
     * config.
     */
    public byte[] pipeMainData;
    /**
     * Parsed Version element; 0, whether the element is absent or unparsable, rejects the file.
     */
    public int version;

    public ViPERCreativeCoreConfig() {
    }

    /**
     * Returns null when the file cannot be opened or when fromInputStream rejects its content.
     */
    public static ViPERCreativeCoreConfig fromFile(String filePath) {
        FileInputStream fileInputStream = null;
        // When SwordSwitches.switches2 is set and the proxy reports support, its result is
        // returned and the body below is skipped; every method here starts this way.
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxyOneArg = SwordProxy.proxy1Arg(filePath, null, 125683628319254L);
            if (proxyOneArg.isSupported) {
                return (ViPERCreativeCoreConfig) proxyOneArg.result;
            }
        }
        ViPERCreativeCoreConfig viPERCreativeCoreConfig = null;
        try {
            fileInputStream = new FileInputStream(filePath);
            viPERCreativeCoreConfig = fromInputStream(fileInputStream);
        } catch (FileNotFoundException exception) {
            exception.printStackTrace();
        } finally {
            if (fileInputStream != null) {
                try {
                    fileInputStream.close();
                } catch (IOException iOException) {
                    iOException.printStackTrace();
                }
            }
        }
        return viPERCreativeCoreConfig;
    }

    /**
     * The finally block closes the passed stream on every path, including the early null returns.
     * Parser, I/O and security errors and a non-numeric Blocks count are caught and give null.
     */
    public static ViPERCreativeCoreConfig fromInputStream(InputStream xmlInputStream) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxyOneArg = SwordProxy.proxy1Arg(xmlInputStream, null, 125679333351957L);
            if (proxyOneArg.isSupported) {
                return (ViPERCreativeCoreConfig) proxyOneArg.result;
            }
        }
        ViPERCreativeCoreConfig result = null;
        try {
            Document document = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(xmlInputStream);
            if (document != null) {
                Element documentElement = document.getDocumentElement();
                if (documentElement != null) {
                    ViPERCreativeCoreConfig viPERCreativeCoreConfig = new ViPERCreativeCoreConfig();
                    // The root name is compared case-insensitively; any other root, or no
                    // AudioEffect child, leaves result null.
                    if ("ViPERCreativeStudio".equalsIgnoreCase(documentElement.getNodeName())) {
                        Element elementByName = getElementByName(documentElement, "AudioEffect");
                        if (elementByName != null) {
                            String versionText = getElementTextByName(elementByName, "Version");
                            if (!TextUtils.isEmpty(versionText)) {
                                try {
                                    viPERCreativeCoreConfig.version = Integer.parseInt(versionText);
                                } catch (NumberFormatException e) {
                                    e.printStackTrace();
                                }
                            }
                            // Rejecting here comes before any other field is read, so a bad
                            // Version cancels the whole parse.
                            if (viPERCreativeCoreConfig.version == 0) {
                                return null;
                            }
                            String coreVersionText = getElementTextByName(elementByName, "CoreVersion");
                            if (!TextUtils.isEmpty(coreVersionText)) {
                                String[] split = coreVersionText.split("\\.");
                                if (split != null && split.length == 3 && !(TextUtils.isEmpty(split[0]) || TextUtils.isEmpty(split[1]) || TextUtils.isEmpty(split[2]))) {
                                    try {
                                        int first = Integer.parseInt(split[0]);
                                        int second = Integer.parseInt(split[1]);
                                        int third = Integer.parseInt(split[2]);
                                        // Assignment waits until all three parts parse, so "1.x.3"
                                        // leaves all three at 0 rather than a partial version.
                                        viPERCreativeCoreConfig.coreVersion0 = first;
                                        viPERCreativeCoreConfig.coreVersion1 = second;
                                        viPERCreativeCoreConfig.coreVersion2 = third;
                                    } catch (NumberFormatException exception) {
                                        exception.printStackTrace();
                                    }
                                }
                            }
                            // An all-zero core version skips everything below and leaves result
                            // null, matching the check in toEffectParamBytes.
                            if (!(viPERCreativeCoreConfig.coreVersion0 == 0 && viPERCreativeCoreConfig.coreVersion1 == 0 && viPERCreativeCoreConfig.coreVersion2 == 0)) {
                                // Text fields are stored as Base64 of UTF-16LE text and are
                                // converted to UTF-8 bytes.
                                Charset utf16Charset = Charset.forName("UTF-16LE");
                                Charset utf8Charset = Charset.forName("UTF-8");
                                viPERCreativeCoreConfig.name = parseConfigStrParam(getElementTextByName(elementByName, "Name"), utf16Charset, utf8Charset);
                                viPERCreativeCoreConfig.author = parseConfigStrParam(getElementTextByName(elementByName, "Author"), utf16Charset, utf8Charset);
                                viPERCreativeCoreConfig.description = parseConfigStrParam(getElementTextByName(elementByName, "Description"), utf16Charset, utf8Charset);
                                String loadText = getElementTextByName(elementByName, "Load");
                                if (!TextUtils.isEmpty(loadText)) {
                                    try {
                                        // the load value is a base64 encoded 8-byte double in native byte order
                                        byte[] loadBytes = Base64.decode(loadText, 0);
                                        if (loadBytes != null) {
                                            // Any length other than 8 leaves load at 0.0 without
                                            // failing the parse.
                                            if (loadBytes.length == 8) {
                                                viPERCreativeCoreConfig.load = ByteBuffer.wrap(loadBytes).order(ByteOrder.nativeOrder()).getDouble();
                                            }
                                        }
                                    } catch (IllegalArgumentException e) {
                                        e.printStackTrace();
                                    }
                                }
                                String codeText = getElementTextByName(elementByName, "Code");
                                if (!TextUtils.isEmpty(codeText)) {
                                    try {
                                        viPERCreativeCoreConfig.code = Base64.decode(codeText, 0);
                                    } catch (IllegalArgumentException e) {
                                        e.printStackTrace();
                                    }
                                }
                                // Code is required: if it is absent, empty or bad Base64, the file
                                // is rejected.
                                if (viPERCreativeCoreConfig.code == null) {
                                    return null;
                                }
                                Element blocksElement = getElementByName(elementByName, "Blocks");
                                if (blocksElement == null) {
                                    return null;
                                }
                                String blocksText = blocksElement.getTextContent();
                                if (TextUtils.isEmpty(blocksText)) {
                                    return null;
                                }
                                // the pipe data is split over "Main0".."MainN-1" elements
                                int blockCount = Integer.parseInt(blocksText);
                                StringBuilder stringBuilder = new StringBuilder();
                                for (int i = 0; i < blockCount; i++) {
                                    String blockText = getElementTextByName(elementByName, "Main" + i);
                                    // Only a missing Main element aborts. An empty one adds
                                    // nothing and the loop goes on, and because each text is
                                    // trimmed, Base64 wrapped across indented lines joins cleanly.
                                    if (blockText == null) {
                                        return null;
                                    }
                                    stringBuilder.append(blockText);
                                }
                                String mainData = stringBuilder.toString();
                                if (!TextUtils.isEmpty(mainData)) {
                                    try {
                                        viPERCreativeCoreConfig.pipeMainData = Base64.decode(mainData, 0);
                                    } catch (IllegalArgumentException e) {
                                        e.printStackTrace();
                                    }
                                }
                                // result is set only here, so every non-null return has version,
                                // core version, code and pipeMainData filled in.
                                if (viPERCreativeCoreConfig.pipeMainData != null) {
                                    result = viPERCreativeCoreConfig;
                                }
                            }
                        }
                    }
                }
            }
        } catch (ParserConfigurationException | IOException | SecurityException | SAXException | NumberFormatException e) {
            e.printStackTrace();
        } finally {
            if (xmlInputStream != null) {
                try {
                    xmlInputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return result;
    }

    /**
     * Scans only direct children, not deeper descendants, and returns the first element child
     * whose name matches case-insensitively. Node type 1 is the DOM element type, so text and
     * comment nodes are skipped. A null element gives null.
     */
    private static Element getElementByName(Element element, String name) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxyOneArg = SwordProxy.proxy2Arg(element, name, null, 125687923286551L);
            if (proxyOneArg.isSupported) {
                return (Element) proxyOneArg.result;
            }
        }
        if (element == null) {
            return null;
        }
        Node firstChild = element.getFirstChild();
        while (firstChild != null) {
            if (firstChild.getNodeType() == (short) 1 && name.equalsIgnoreCase(firstChild.getNodeName())) {
                return (Element) firstChild;
            }
            firstChild = firstChild.getNextSibling();
        }
        return null;
    }

    /**
     * Returns the trimmed text content of the matching child, including the text of its
     * descendants. It gives null when there is no such child and an empty string for an empty
     * element.
     */
    private static String getElementTextByName(Element element, String name) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxyOneArg = SwordProxy.proxy2Arg(element, name, null, 125692218254352L);
            if (proxyOneArg.isSupported) {
                return (String) proxyOneArg.result;
            }
        }
        Node elementByName = getElementByName(element, name);
        if (elementByName != null) {
            String textContent = elementByName.getTextContent();
            if (textContent != null) {
                return textContent.trim();
            }
        }
        return null;
    }

    /**
     * Base64-decodes str, reads the bytes as text in charset and re-encodes that text in charset2.
     * For example, the UTF-16LE bytes 0x41 0x00 become the single UTF-8 byte 0x41. Empty input or
     * bad Base64 gives null.
     */
    private static byte[] parseConfigStrParam(String str, Charset charset, Charset charset2) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxyThreeArg = SwordProxy.proxy3Arg(str, charset, charset2, null, 125696513221649L);
            if (proxyThreeArg.isSupported) {
                return (byte[]) proxyThreeArg.result;
            }
        }
        if (TextUtils.isEmpty(str)) {
            return null;
        }
        try {
            byte[] decode = Base64.decode(str, 0);
            if (decode == null) {
                return null;
            }
            return new String(decode, charset).getBytes(charset2);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * The layout in native byte order is: coreVersion0, coreVersion1, coreVersion2, the code
     * length, the code bytes, the payload length, then the payload bytes. The 16 covers the three
     * version ints plus the code length, and the 4 covers the payload length, so 10 code bytes and
     * 100 payload bytes give 16 + 10 + 4 + 100 = 130.
     */
    public byte[] toEffectParamBytes() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxyOneArg = SwordProxy.proxy0Arg(this, 125675038384660L);
            if (proxyOneArg.isSupported) {
                return (byte[]) proxyOneArg.result;
            }
        }
        byte[] bArr = new byte[0];
        // An all-zero version, or a null code or payload, gives an empty array, never null.
        if (!(this.coreVersion0 == 0 && this.coreVersion1 == 0 && this.coreVersion2 == 0 || this.code == null || this.pipeMainData == null)) {
            bArr = ByteBuffer.allocate(((this.code.length + 16) + 4) + this.pipeMainData.length).order(ByteOrder.nativeOrder()).putInt(this.coreVersion0).putInt(this.coreVersion1).putInt(this.coreVersion2).putInt(this.code.length).put(this.code).putInt(this.pipeMainData.length).put(this.pipeMainData).array();
        }
        return bArr;
    }
}
