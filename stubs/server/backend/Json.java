package backend;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * A tiny JSON writer for the backend stand-in's answers. Only writing is needed: a handler builds
 * its answer from {@link Obj} objects, lists, strings, numbers, booleans and null, and the server
 * writes it with {@link #write(Object)}.
 */
public final class Json {

	private Json() {
	}

	/**
	 * One JSON object; the keys keep their insertion order, as the bean fields the app's Gson fills.
	 */
	public static final class Obj extends LinkedHashMap<String, Object> {
		private static final long serialVersionUID = 1L;

		/**
		 * Puts one key and returns this object, so puts can be chained.
		 */
		public Obj set(String key, Object value) {
			put(key, value);
			return this;
		}
	}

	/**
	 * Makes an object from key/value pairs: {@code Json.obj("Result", 1, "Description", "Done")}.
	 */
	public static Obj obj(Object... keysAndValues) {
		Obj obj = new Obj();
		for (int i = 0; i + 1 < keysAndValues.length; i += 2) {
			obj.put(String.valueOf(keysAndValues[i]), keysAndValues[i + 1]);
		}
		return obj;
	}

	/**
	 * Makes a (mutable) JSON array of the given items.
	 */
	public static List<Object> list(Object... items) {
		return new ArrayList<Object>(Arrays.asList(items));
	}

	/**
	 * Writes a value as JSON text: a Map is an object, an Iterable or array an array, a Number and
	 * Boolean stay bare, null is null, and anything else is written as a string.
	 */
	public static String write(Object value) {
		StringBuilder out = new StringBuilder();
		write(value, out);
		return out.toString();
	}

	private static void write(Object value, StringBuilder out) {
		if (value == null) {
			out.append("null");
		} else if (value instanceof Map) {
			out.append('{');
			boolean first = true;
			for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
				if (!first) {
					out.append(',');
				}
				first = false;
				string(String.valueOf(entry.getKey()), out);
				out.append(':');
				write(entry.getValue(), out);
			}
			out.append('}');
		} else if (value instanceof Iterable || value instanceof Object[]) {
			Iterable<?> items = value instanceof Object[] ? Arrays.asList((Object[]) value) : (Iterable<?>) value;
			out.append('[');
			boolean first = true;
			for (Object item : items) {
				if (!first) {
					out.append(',');
				}
				first = false;
				write(item, out);
			}
			out.append(']');
		} else if (value instanceof Number) {
			double d = ((Number) value).doubleValue();
			out.append(Double.isNaN(d) || Double.isInfinite(d) ? "null" : value.toString());
		} else if (value instanceof Boolean) {
			out.append(value.toString());
		} else {
			string(value.toString(), out);
		}
	}

	private static void string(String s, StringBuilder out) {
		out.append('"');
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			switch (c) {
			case '"':
				out.append("\\\"");
				break;
			case '\\':
				out.append("\\\\");
				break;
			case '\n':
				out.append("\\n");
				break;
			case '\r':
				out.append("\\r");
				break;
			case '\t':
				out.append("\\t");
				break;
			default:
				if (c < 0x20 || c == '\u2028' || c == '\u2029') {
					out.append(String.format("\\u%04x", (int) c));
				} else {
					out.append(c);
				}
			}
		}
		out.append('"');
	}
}
