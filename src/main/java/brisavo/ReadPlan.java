/*
 * Parameters for a read: memory bank, four-byte word address and word count.
 */
package brisavo;

public class ReadPlan {
	public byte Bank;
	public byte WordAddress[] = new byte[4];
	public byte WordLength;
}
