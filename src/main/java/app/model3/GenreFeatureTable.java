/*
 * Turns a list of collected track tasks into a Smile data frame, a feature matrix and a label
 * vector. createFromTracks builds the schema from the parallel name and type arrays and fills one
 * row per task through featureValue. It then drops rows containing nulls and splits the frame with
 * a formula whose response is classifyLabel. Language strings become indices in a list persisted
 * through SpHelper, so a language keeps its index across runs while the stored list is kept.
 */
package app.model3;

import android.text.TextUtils;
import android.util.Log;

import cluster.ClusterLog;

import com.zaltatro.common.utils.SpHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import smile.data.CategoricalEncoder;
import smile.data.formula.Formula;
import stats.StatsUtil;
import task.CollectTask;

import smile.data.DataFrame;
import smile.data.Tuple;
import smile.data.type.DataType;
import smile.data.type.DataTypes;
import smile.data.type.StructField;
import smile.data.type.StructType;

public class GenreFeatureTable {

    /**
     * Frame after null rows are removed; features and labels come from it in row order, so row i
     * of features pairs with labels[i].
     */
    public DataFrame frame;
    public double[][] features;
    public int[] labels;

    /**
     * Column names in schema order; must match featureTypes in length and the strings tested in
     * featureValue exactly, including the trailing space in the single-digit genre names.
     */
    static String[] featureNames = {
            "cluster_label", "week", "hour", "sinceLast", "classifyLabel", "genre-0 ", "genre-1 ", "genre-2 ", "genre-3 ", "genre-4 ",
            "genre-5 ", "genre-6 ", "genre-7 ", "genre-8 ", "genre-9 ", "genre-10", "genre-11", "genre-12", "genre-13", "genre-14",
            "genre-15", "genre-16", "genre-17", "genre-18", "genre-19", "genre-20", "genre-21", "genre-22", "genre-23", "genre-24",
            "genre-25", "genre-26", "year", "bpm", "lang"
    };
    /**
     * Every column is an integer except the last, lang, which is a double because it holds the
     * normalized language value.
     */
    static DataType[] featureTypes = new DataType[]{
            DataTypes.IntegerType, DataTypes.IntegerType, DataTypes.IntegerType, DataTypes.IntegerType, DataTypes.IntegerType, DataTypes.IntegerType, DataTypes.IntegerType, DataTypes.IntegerType, DataTypes.IntegerType, DataTypes.IntegerType,
            DataTypes.IntegerType, DataTypes.IntegerType, DataTypes.IntegerType, DataTypes.IntegerType, DataTypes.IntegerType, DataTypes.IntegerType, DataTypes.IntegerType, DataTypes.IntegerType, DataTypes.IntegerType,DataTypes.IntegerType,
            DataTypes.IntegerType, DataTypes.IntegerType, DataTypes.IntegerType, DataTypes.IntegerType, DataTypes.IntegerType, DataTypes.IntegerType, DataTypes.IntegerType, DataTypes.IntegerType, DataTypes.IntegerType,
            DataTypes.IntegerType, DataTypes.IntegerType, DataTypes.IntegerType, DataTypes.IntegerType, DataTypes.IntegerType, DataTypes.DoubleType
    };

    /**
     * classifyLabel is the response; all other columns become predictors.
     */
    static private final Formula formula = Formula.lhs("classifyLabel");

    /**
     * A name's position is its index, so new names are only appended.
     */
    ArrayList<String> langNames = new ArrayList<>();

    /**
     * Private, so instances come only from createFromTracks; the stored language list is loaded
     * before any row asks for an index.
     */
    private GenreFeatureTable() {
        loadLangNames();
    }

    private static StructType buildSchema() {
        final int N = featureNames.length;
        StructField[] fields = new StructField[N];
        for (int i = 0; i < N; i++) {
            fields[i] = new StructField(featureNames[i], featureTypes[i]);
        }
        return DataTypes.struct(fields);
    }

    /**
     * Expands the low 27 bits into a 0/1 array, most significant first: arr[26] holds bit 0 and
     * arr[0] holds bit 26. For bits = 5 (binary 101), arr[26] = 1, arr[25] = 0, arr[24] = 1 and
     * the rest are 0. Higher bits are ignored.
     */
    public static int[] toGenreBits(int bits) {
        int[] arr = new int[27];
        int k = 26;
        while (k >= 0) {
            arr[k] = bits & 1;
            bits = bits >> 1;
            k--;
        }
        return arr;
    }

    public static GenreFeatureTable createFromTracks(List<CollectTask> tracks, int trackCount) {
        GenreFeatureTable table = new GenreFeatureTable();
        // omitNullRows removes any row with a null column, such as one whose name featureValue did
        // not match.
        table.frame = buildFrame(tracks, trackCount,table).omitNullRows();
        // Predictor matrix without a bias column, with categorical columns encoded by level.
        table.features = formula.x(table.frame).toArray(false, CategoricalEncoder.LEVEL);
        table.labels = formula.y(table.frame).toIntArray();
        return table;
    }

    private static DataFrame buildFrame(List<CollectTask> tracks, int maxCount,GenreFeatureTable table) {
        StructType schema = buildSchema();
        List<Tuple> rows = new ArrayList<>();

        StructField[] fields = schema.fields();
        for (final CollectTask task : tracks) {
            final Object[] values = new Object[fields.length];

            int[] genreBits = toGenreBits(task.getOwner().getMusicTag());
            // A failure in any column of this task is logged and the task is skipped, so the frame
            // may hold fewer rows than there are tasks.
            try {
                for (int j = 0; j < fields.length; j++) {
                    values[j] = featureValue(fields[j].name, task, genreBits,table);
                }
                rows.add(Tuple.of(values, schema));
            } catch (Throwable trap) {
                ClusterLog.logDebug(Log.getStackTraceString(trap));
            }
            // Checked after every task, even a skipped one; with maxCount of zero or less the loop
            // ends after the first task, which may already have added a row.
            if (rows.size() >= maxCount) {
                break;
            }
        }
        return DataFrame.of(rows, schema);
    }

    /**
     * Several columns come from task getters with unrelated names, e.g. week from getPageIndex and
     * hour from getPageSize. An unmatched name yields null, which later drops the whole row.
     */
    private static Object featureValue(String name, CollectTask task, int[] genreBits,GenreFeatureTable table) {
        if ("cluster_label".equals(name)) {
            return task.getTrackCount();
        } else if ("week".equals(name)) {
            return task.getPageIndex();
        } else if ("hour".equals(name)) {
            return task.getPageSize();
        } else if ("sinceLast".equals(name)) {
            return task.getStartTime();
        } else if ("classifyLabel".equals(name)) {
            return task.getStatus();
        } else if ("genre-0 ".equals(name)) {
            return genreBits[0];
        } else if ("genre-1 ".equals(name)) {
            return genreBits[1];
        } else if ("genre-2 ".equals(name)) {
            return genreBits[2];
        } else if ("genre-3 ".equals(name)) {
            return genreBits[3];
        } else if ("genre-4 ".equals(name)) {
            return genreBits[4];
        } else if ("genre-5 ".equals(name)) {
            return genreBits[5];
        } else if ("genre-6 ".equals(name)) {
            return genreBits[6];
        } else if ("genre-7 ".equals(name)) {
            return genreBits[7];
        } else if ("genre-8 ".equals(name)) {
            return genreBits[8];
        } else if ("genre-9 ".equals(name)) {
            return genreBits[9];
        } else if ("genre-10".equals(name)) {
            return genreBits[10];
        } else if ("genre-11".equals(name)) {
            return genreBits[11];
        } else if ("genre-12".equals(name)) {
            return genreBits[12];
        } else if ("genre-13".equals(name)) {
            return genreBits[13];
        } else if ("genre-14".equals(name)) {
            return genreBits[14];
        } else if ("genre-15".equals(name)) {
            return genreBits[15];
        } else if ("genre-16".equals(name)) {
            return genreBits[16];
        } else if ("genre-17".equals(name)) {
            return genreBits[17];
        } else if ("genre-18".equals(name)) {
            return genreBits[18];
        } else if ("genre-19".equals(name)) {
            return genreBits[19];
        } else if ("genre-20".equals(name)) {
            return genreBits[20];
        } else if ("genre-21".equals(name)) {
            return genreBits[21];
        } else if ("genre-22".equals(name)) {
            return genreBits[22];
        } else if ("genre-23".equals(name)) {
            return genreBits[23];
        } else if ("genre-24".equals(name)) {
            return genreBits[24];
        } else if ("genre-25".equals(name)) {
            return genreBits[25];
        } else if ("genre-26".equals(name)) {
            return genreBits[26];
        } else if ("year".equals(name)) {
            return task.getOwner().years;
        } else if ("bpm".equals(name)) {
            return task.getOwner().bpm;
        } else if ("lang".equals(name)) {
            // Only this column needs the table instance, because normalizing may add the language
            // to the stored list.
            double langIndexNormorlizeValue = table.normalizeLangIndex(task.getOwner().language);
            return langIndexNormorlizeValue;
        }
        return null;
    }

    /**
     * Uses the name's last position in the list. An unseen name is appended and stored, taking
     * index size - 1: with three stored names, a new fourth one gets index 3. The index goes
     * through StatsUtil.vanDerCorput, and the float result is widened to double.
     */
    public double normalizeLangIndex(String langName) {

        int langIndex = langNames.lastIndexOf(langName);
        if (langIndex == -1) {
            saveLangName(langName);
            langIndex = langNames.size() - 1;
        }
        // 对语言名称的索引进行归一化处理
        float value = StatsUtil.vanDerCorput(langIndex);
        ClusterLog.logDebug("语言名称index :" + langIndex + " 归一化：" + value);
        return value;
    }

    /**
     * Replaces the in-memory list with the comma-separated names stored under the key; an empty or
     * missing value leaves the list as it is.
     */
    public void loadLangNames(){
        String startSetNamesText = SpHelper.getDefault().getString("HISTORY_LANG_NAMES_SP_KEY");
        ClusterLog.logDebug("语言名称 initHistoryBTName:" + startSetNamesText);
        if (!TextUtils.isEmpty(startSetNamesText)) {
            String[] arr = startSetNamesText.split(",");
            langNames.clear();
            Collections.addAll(langNames, arr);
        }
    }

    /**
     * Adds a name not already present and rewrites the whole stored value as the list joined by
     * commas, e.g. en,fr,de.
     */
    public void saveLangName(String langName){
        if (langNames.contains(langName)) {
            return;
        }

        langNames.add(langName);

        StringBuilder builder = new StringBuilder();
        for (String name:langNames) {
            builder.append(name);
            builder.append(",");
        }
        // Removes the trailing comma; the list is non-empty here because a name was just added.
        builder.deleteCharAt(builder.length() - 1);
        ClusterLog.logDebug("蓝牙名称 saveHistoryBTName:" + builder);
        SpHelper.getDefault().putString("HISTORY_LANG_NAMES_SP_KEY", builder.toString());
    }

}
