package backend;

import java.util.LinkedHashMap;

/**
 * One row of a table in the {@link Store}: column name to text. Seed rows and the rows areas add at
 * run time (favorites, comments, ...) are both rows; every row of a table has an "id" column.
 */
public class Row extends LinkedHashMap<String, String> {

	private static final long serialVersionUID = 1L;

	/**
	 * The text of a column, "" when the row has none.
	 */
	public String str(String column) {
		String value = get(column);
		return value == null ? "" : value;
	}

	/**
	 * The number in a column, 0 when it is empty or no whole number.
	 */
	public int num(String column) {
		try {
			return Integer.parseInt(str(column).trim());
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	public int id() {
		return num("id");
	}

	/**
	 * Whether a column holds the given value (compared as text).
	 */
	public boolean is(String column, Object value) {
		return str(column).equals(String.valueOf(value));
	}

	/**
	 * Sets a column to the value's text and returns this row, so sets can be chained.
	 */
	public Row set(String column, Object value) {
		put(column, value == null ? "" : String.valueOf(value));
		return this;
	}
}
