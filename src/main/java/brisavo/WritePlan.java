/*
 * Parameters for a write: bank, four-byte word address, word count, and data that stays null until
 * set.
 */
package brisavo;

public class WritePlan {
	public byte Bank;
	public byte WordAddress[] = new byte[4];
	public byte WordLength;
	public byte Data[];
}
