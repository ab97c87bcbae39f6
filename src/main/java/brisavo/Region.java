/*
 * A region as a numeric code and a text form, plus a validity flag.
 */
package brisavo;

public class Region {
	public byte Num;
	public String Str;
	public boolean IsBelievable;
}
