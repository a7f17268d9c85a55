package dormerix.main;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Hashtable;
import java.util.Vector;

// The game texts in every language, read from lines "KEY|ENG|GER|SPA|ITA|FRA|TUR|BRA".
public class TextTable {

    /**
     * Language of the last load call, set even when reading failed.
     */
    public static int loadedLanguage = -1;

    private static final int DEFAULT_LANGUAGES = 7;

    private final Hashtable entries = new Hashtable();   // key -> String[] (one per language)
    private final Hashtable reported = new Hashtable();  // unknown keys already logged
    private int languageCount;

    public static TextTable load(String path, int language) {
        TextTable table = new TextTable();
        try {
            InputStream in = table.getClass().getResourceAsStream(path);
            if (in == null) {
                Log.show(16, "missing texts " + path);
            } else {
                // Decoded as UTF-8. A byte order mark and carriage returns are dropped, so CRLF
                // files read the same as LF files.
                InputStreamReader reader = new InputStreamReader(in, "UTF-8");
                StringBuffer line = new StringBuffer();
                int c;
                while ((c = reader.read()) != -1) {
                    if (c == '\n') {
                        table.addLine(line.toString());
                        line.setLength(0);
                    } else if (c != '\r' && c != 0xFEFF) {
                        line.append((char) c);
                    }
                }
                // The last line needs no trailing newline. If that line is empty, addLine skips
                // it.
                table.addLine(line.toString());
                reader.close();
            }
        } catch (Exception e) {
            Log.show(16, "cannot read texts " + path);
        }
        loadedLanguage = language;
        return table;
    }

    private void addLine(String line) {
        Vector fields = new Vector();
        int start = 0;
        int bar;
        while ((bar = line.indexOf('|', start)) != -1) {
            fields.addElement(line.substring(start, bar));
            start = bar + 1;
        }
        fields.addElement(line.substring(start));
        // Lines without a bar, blank ones included, are ignored. A repeated key replaces the
        // earlier line.
        if (fields.size() < 2) {
            return;
        }
        String[] texts = new String[fields.size() - 1];
        for (int i = 0; i < texts.length; i++) {
            texts[i] = (String) fields.elementAt(i + 1);
        }
        entries.put(fields.elementAt(0), texts);
        // The widest line sets the count. For example, "K|a|b|c" gives three.
        if (texts.length > languageCount) {
            languageCount = texts.length;
        }
    }

    // The text in that language; an unknown key is logged once and returned as is.
    public String lookup(int language, String key) {
        if (key == null) {
            return "";
        }
        String[] texts = (String[]) entries.get(key);
        if (texts == null) {
            if (!reported.containsKey(key)) {
                reported.put(key, key);
                Log.show(16, "missing text " + key);
            }
            return key;
        }
        // An out-of-range language falls back to the first text. For example, language 5 on a line
        // with three texts returns its first text.
        if (language < 0 || language >= texts.length) {
            language = 0;
        }
        return texts[language];
    }

    public int getLanguageCount() {
        // Until some line with texts is added, seven is reported, one per language in the header.
        return languageCount > 0 ? languageCount : DEFAULT_LANGUAGES;
    }
}
