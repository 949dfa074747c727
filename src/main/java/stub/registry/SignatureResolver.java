/*
 * Converts JVM method descriptors such as (ILjava/lang/String;)V into Class arrays so they can be
 * compared with reflected parameter types. parseMethodSpec splits the text between the parentheses
 * into one descriptor per parameter and keeps what follows ')' as the return descriptor.
 * resolveParamTypes maps each parameter descriptor to a Class, trying the static primitiveTypes
 * table before Class.forName, and matchesParamTypes compares that result with a given array. The
 * table is filled once at class load and only read afterwards.
 */
package stub.registry;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SignatureResolver {

    /**
     * Result of parseMethodSpec; resolveParamTypes reads paramIdentifiers directly, and the setter
     * stores the given array itself.
     */
    public static class MethodSpec {
        // 解析后的方法签名
        // 参数列表，每个参数的类型描述符
        private String[] paramIdentifiers;
        // 返回类型描述符
        private String returnIdentifier;

        public String[] getParamIdentifiers() {
            return paramIdentifiers;
        }

        public void setParamIdentifiers(String[] paramIdentifiers) {
            this.paramIdentifiers = paramIdentifiers;
        }

        public void setReturnIdentifier(String returnIdentifier) {
            this.returnIdentifier = returnIdentifier;
        }

        @NonNull
        @Override
        public String toString() {
            return "MethodSpec{" +
                    "paramIdentifiers=" + Arrays.toString(paramIdentifiers) +
                    ", returnIdentifier='" + returnIdentifier + '\'' +
                    '}';
        }
    }

    // 基本类型
    private static final Map<String,Class<?>> primitiveTypes = new HashMap<String, Class<?>>(17);

    // 基本类型和基本类型数组的描述符
    static {
        // Keys are exact descriptors, so only primitives and one-dimensional primitive arrays
        // resolve here; "[[I" or "[Ljava/lang/String;" fall through to Class.forName.
        primitiveTypes.put("V", void.class);
        primitiveTypes.put("Z", boolean.class);
        primitiveTypes.put("B", byte.class);
        primitiveTypes.put("C", char.class);
        primitiveTypes.put("S", short.class);
        primitiveTypes.put("I", int.class);
        primitiveTypes.put("J", long.class);
        primitiveTypes.put("F", float.class);
        primitiveTypes.put("D", double.class);

        primitiveTypes.put("[Z", boolean[].class);
        primitiveTypes.put("[B", byte[].class);
        primitiveTypes.put("[C", char[].class);
        primitiveTypes.put("[S", short[].class);
        primitiveTypes.put("[I", int[].class);
        primitiveTypes.put("[J", long[].class);
        primitiveTypes.put("[F", float[].class);
        primitiveTypes.put("[D", double[].class);
    }

    // 去除类型描述符的 L 前缀和 ; 后缀
    // 例如 Lcom/google/android/exoplayer/extractor/ExtractorSampleSource;
    // ---> com/google/android/exoplayer/extractor/ExtractorSampleSource
    private static String unwrapClassName(final String typeParam) {
        if (TextUtils.isEmpty(typeParam)) {
            return "";
        }
        int len = typeParam.length();
        // Only L...; descriptors are unwrapped; array descriptors starting with '[' pass through
        // unchanged, so "[Ljava/lang/String;" later becomes "[Ljava.lang.String;", the form
        // Class.forName takes for arrays.
        if (typeParam.charAt(0) == 'L' && typeParam.charAt(len - 1) == ';') {
            return substringBetween(typeParam, "L", ";");
        }
        return typeParam;
    }

    // 判断参数类型数组是否与方法签名中的参数类型一致
    public static boolean matchesParamTypes(Class<?>[] params1, final String params2)
            throws ClassNotFoundException {
        // Resolution happens first, so a class that cannot be loaded throws ClassNotFoundException
        // instead of returning false; then the lengths and each class must match in order, e.g.
        // {int.class, String.class} matches "(ILjava/lang/String;)V" but not
        // "(Ljava/lang/String;I)V".
        Class<?>[] params = resolveParamTypes(params2);
        if (params.length != params1.length) {
            return false;
        } else {
            for (int i = 0; i < params1.length; i++) {
                if (!params1[i].equals(params[i])) {
                    return false;
                }
            }
        }
        return true;
    }

    // 解析方法签名
    // 例如：(Ljava/lang/Class;Ljava/lang/String;)Z
    // 解析返回值
    // 解析参数(Ljava/lang/Class;Ljava/lang/String;)
    // 解析参数类型 ["Ljava/lang/Class;","Ljava/lang/String;"]
    public static MethodSpec parseMethodSpec(String paramsSig) {
        MethodSpec methodSpec = new MethodSpec();
        // 解析参数例如 paramTypesStr="Ljava/lang/Class;Ljava/lang/String;"
        String paramTypesStr = substringBetween(paramsSig, "(", ")");
        // For "()V" the text between the parentheses is empty, so the loop below runs zero times
        // and the array is empty too.
        if (TextUtils.isEmpty(paramsSig)) {
            methodSpec.setParamIdentifiers(new String[0]);
        } else {
            List<String> params = new ArrayList<>();
            char[] charArray = paramTypesStr.toCharArray();
            StringBuilder tmp = new StringBuilder();
            boolean isClassCont = false;
            for (char c : charArray) {
                if (c == ';') {
                    tmp.append(c);
                    params.add(tmp.toString());
                    tmp.setLength(0);
                    if (isClassCont) {
                        isClassCont = false;
                    }
                } else if (c != 'F' && c != 'Z') {
                    switch (c) {
                        case 'L':
                            isClassCont = true;
                            tmp.append(c);
                            break;
                        case 'I':
                        case 'J':
                        case 'S':
                        case 'B':
                        case 'C':
                        case 'D':
                            tmp.append(c);
                            if (!isClassCont) {
                                params.add(tmp.toString());
                                tmp.setLength(0);
                            }
                            break;
                        // '[', '/' and the other characters of a class name are only buffered.
                        default:
                            tmp.append(c);
                    }
                } else {
                    tmp.append(c);
                    if (!isClassCont) {
                        params.add(tmp.toString());
                        tmp.setLength(0);
                    }
                }
            }
            methodSpec.setParamIdentifiers(params.toArray(new String[0]));
        }

        // 解析返回类型
        methodSpec.setReturnIdentifier(substringAfter(paramsSig, ")"));
        // The return descriptor is the text after the first ')', e.g. "Z" for "(I)Z".
        return methodSpec;
    }

    // 返回(Ljava/lang/Class;Ljava/lang/String;)Ljava/lang/Set 为  Ljava/lang/Class;  Ljava/lang/String;
    public static Class<?>[] resolveParamTypes(String methodSignature) throws ClassNotFoundException {
        // The result lines up index for index with the parameters, e.g. "(I[JLjava/lang/String;)V"
        // gives {int.class, long[].class, String.class}.
        MethodSpec methodSpec = parseMethodSpec(methodSignature);
        int iLen = methodSpec.getParamIdentifiers().length;
        final Class<?>[] types = new Class[iLen];

        for (int i = 0; i < methodSpec.paramIdentifiers.length; ++i) {
            String paramType = methodSpec.paramIdentifiers[i];
            // try primitive type first.
            final Class<?> primitiveType = primitiveTypes.get(paramType);
            if (primitiveType != null) {
                types[i] = primitiveType;
                continue;
            }

            //非基本类型，可以通过全类名获取加载
            // Anyway, type is not primitive.
            final String ownerType = toClassName(unwrapClassName(paramType));
            // Class.forName uses this class's loader; any name it cannot find aborts the whole
            // call with ClassNotFoundException.
            types[i] = Class.forName(ownerType);
        }
        return types;
    }

    // 例如：com/android/video/collect/protocol/IVideoCollectService
    //-->com.zaltatro.pulu.video_collect.protocol.IVideoCollectService
    public static String toClassName(String className) {
        if (TextUtils.isEmpty(className)) {
            return "";
        }
        return className.replace('/', '.');
    }

    /**
     * E.g. "V" for "(I)V" and ")"; null or empty input is returned as is, and a null or absent
     * separator gives an empty string.
     */
    public static String substringAfter(String str, String separator) {
        if (TextUtils.isEmpty(str)) {
            return str;
        }
        if (separator == null) {
            return "";
        }
        int index = str.indexOf(separator);
        return index != -1 ? str.substring(index + separator.length()) : "";
    }

    /**
     * Takes the text between the first open and the next close after it, e.g. "I" for "(I)V"; a
     * null argument or a missing delimiter gives null.
     */
    public static String substringBetween(final String str,
                                          final String open, final String close) {
        if (str == null || open == null || close == null) {
            return null;
        }
        final int start = str.indexOf(open);
        if (start != -1) {
            final int end = str.indexOf(close, start + open.length());
            if (end != -1) {
                return str.substring(start + open.length(), end);
            }
        }
        return null;
    }
}
