/*
 * Holds one frame's bytes in a growable list, with a timestamp.
 */
package brisavo;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class FrameMessage {
	public Date Time;
	public List<Byte> Data = new ArrayList<Byte>();
}
