package cn.albeza.platform.net.base;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * A JSON object as a map: a nested object becomes a ResultItem and an array a List of ResultItem
 * (or of String for plain values). JSON null counts as a missing key. Typed getters give "", 0 or
 * false for a missing or unreadable value.
 */
public class ResultItem {

    /**
     * LinkedHashMap keeps the keys in the order the JSON object yields them, for iteration and
     * toString.
     */
    private final Map<String, Object> values = new LinkedHashMap<String, Object>();

    public ResultItem() {
    }

    /**
     * Text that is not a JSON object leaves the item empty.
     */
    public ResultItem(String json) {
        if (json != null) {
            try {
                // A JSON array or invalid text throws here, and the item stays empty.
                fill(new JSONObject(json));
            } catch (JSONException e) {
                // not a JSON object: keeps nothing
            }
        }
    }

    public ResultItem(JSONObject json) {
        if (json != null) {
            fill(json);
        }
    }

    private void fill(JSONObject json) {
        Iterator<String> keys = json.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            Object value = convert(json.opt(key));
            // Nulls are left out, so contianKey is false for them and getInt(key, default) returns
            // the default.
            if (value != null) {
                values.put(key, value);
            }
        }
    }

    private static Object convert(Object value) {
        // opt returns null for a missing key or index, and JSON null is treated the same way.
        if (value == null || value == JSONObject.NULL) {
            return null;
        }
        if (value instanceof JSONObject) {
            return new ResultItem((JSONObject) value);
        }
        if (value instanceof JSONArray) {
            JSONArray array = (JSONArray) value;
            List<Object> list = new ArrayList<Object>(array.length());
            for (int i = 0; i < array.length(); i++) {
                Object item = convert(array.opt(i));
                // Scalars inside arrays become Strings, so [1, true] gives ["1", "true"]. Nulls
                // stay in the list, keeping positions, and nested arrays stay Lists.
                list.add(item == null || item instanceof ResultItem || item instanceof List ? item : String.valueOf(item));
            }
            return list;
        }
        // Top-level scalars keep their JSON type, such as Integer, Long, Double, Boolean or
        // String.
        return value;
    }

    /**
     * Returns the raw value, cast to what the caller assigns it to: a ResultItem, a List or a
     * scalar; null if missing.
     */
    @SuppressWarnings("unchecked")
    public <T> T get(String key) {
        // Nothing is checked here. A wrong target type fails with ClassCastException where the
        // caller assigns the value.
        return (T) values.get(key);
    }

    public void put(String key, Object value) {
        // The value is stored as given, with no conversion. A null makes contianKey true while the
        // getters treat the key as missing.
        values.put(key, value);
    }

    public boolean contianKey(String key) {
        return values.containsKey(key);
    }

    /**
     * True when the key is missing or its value is an empty string, list or object.
     */
    public boolean isValueNEmpty(String key) {
        Object value = values.get(key);
        if (value == null) {
            return true;
        }
        if (value instanceof String) {
            return ((String) value).length() == 0;
        }
        if (value instanceof List) {
            return ((List<?>) value).isEmpty();
        }
        if (value instanceof ResultItem) {
            return ((ResultItem) value).isEmpty();
        }
        // Numbers and booleans never count as empty, 0 and false included.
        return false;
    }

    public boolean isEmpty() {
        return values.isEmpty();
    }

    public String getString(String key) {
        Object value = values.get(key);
        // A nested item or list gives its toString text, not "".
        return value == null ? "" : value.toString();
    }

    public int getInt(String key) {
        Object value = values.get(key);
        if (value instanceof Number) {
            // A Long past int range wraps: 4294967297 gives 1.
            return ((Number) value).intValue();
        }
        // Anything else is truncated through getDouble: "12.9" gives 12 and "abc" gives 0. A
        // double past int range clamps to Integer.MAX_VALUE.
        return (int) getDouble(key);
    }

    /**
     * defaultValue when the key is missing.
     */
    public int getInt(String key, int defaultValue) {
        // A key that is present but unreadable gives 0, not defaultValue.
        return values.containsKey(key) ? getInt(key) : defaultValue;
    }

    public long getLong(String key) {
        Object value = values.get(key);
        if (value instanceof Number) {
            return ((Number) value).longValue();
        }
        try {
            // The string is parsed as a long first, so digits past 2^53 stay exact. "1.5" fails
            // here and gives 1 through getDouble.
            return Long.parseLong(getString(key).trim());
        } catch (NumberFormatException e) {
            return (long) getDouble(key);
        }
    }

    public double getDouble(String key) {
        Object value = values.get(key);
        if (value instanceof Number) {
            return ((Number) value).doubleValue();
        }
        if (value instanceof String) {
            try {
                return Double.parseDouble(((String) value).trim());
            } catch (NumberFormatException e) {
                return 0;
            }
        }
        return 0;
    }

    public float getFloat(String key) {
        return (float) getDouble(key);
    }

    public boolean getBoolean(String key) {
        Object value = values.get(key);
        if (value instanceof Boolean) {
            return (Boolean) value;
        }
        // "TRUE" and "true" give true. "1" and "yes" give false.
        return value != null && "true".equalsIgnoreCase(value.toString());
    }

    /**
     * The ResultItems of an array value; an empty list if the key is missing or not an array.
     */
    public List<ResultItem> getItems(String key) {
        List<ResultItem> items = new ArrayList<ResultItem>();
        Object value = values.get(key);
        if (value instanceof List) {
            for (Object item : (List<?>) value) {
                // Strings, nulls and nested lists are skipped, so a list index can differ from the
                // JSON array index.
                if (item instanceof ResultItem) {
                    items.add((ResultItem) item);
                }
            }
        }
        return items;
    }

    @Override
    public String toString() {
        return values.toString();
    }
}
