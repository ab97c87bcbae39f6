/*
 * Drives each UHFreader call over a real TCP connection to a ReaderStandIn, which is started fresh
 * for every test on a free loopback port. The tests check the returned values and StatusCode.
 * Connect starts the server's Serve loop on a daemon thread before NetConnect runs. Disconnect
 * closes the client and then the ServerSocket, which ends Serve's accept loop. The helpers at the
 * end build SelectPlan, ReadPlan and WritePlan with the address in the last of their four address
 * bytes, which ReaderStandIn reads big-endian. They also reduce tag lists to sorted EPC strings or
 * EPC-to-data maps, so assertions don't depend on arrival order.
 */
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import brisavo.ErasePlan;
import brisavo.GPIO;
import brisavo.Gen2;
import brisavo.ReadPlan;
import brisavo.ReaderMessage;
import brisavo.ReaderPower;
import brisavo.Region;
import brisavo.SelectPlan;
import brisavo.TagInfo;
import brisavo.UHFreader;
import brisavo.WritePlan;

/*
	每个功能一个测试: 像用户代码一样调用UHFreader，对面是测试内启动的读写器替身(stubs/ReaderStandIn.java)
 */
public class UHFreaderTest {

	/**
	 * Two 96-bit EPCs. ReaderStandIn gives the first RSSI -40 and the second -45 (-40-5*i). Each
	 * tag's PC is built from its length, (12/2)<<3 = 0x30, so both read back as "3000".
	 */
	static final String EPC1 = "300833B2DDD9014000000000";
	static final String EPC2 = "E20000172211014418901234";
	static final byte[] NoPassword = new byte[4];

	ReaderStandIn StandIn;
	UHFreader reader;

	/**
	 * Each test gets a new ReaderStandIn, so written data, killed tags and changed settings never
	 * leak into the next test.
	 */
	@Before
	public void Connect() throws Exception {
		Connect(EPC1, EPC2);
	}

	/**
	 * Port 0 lets the OS pick a free port. The ServerSocket is already bound in the constructor,
	 * so NetConnect succeeds even if Serve has not yet reached accept. The daemon flag keeps a
	 * Serve thread blocked in accept from holding the JVM open.
	 */
	void Connect(String... epcs) throws Exception {
		StandIn = new ReaderStandIn(0, epcs);
		Thread serve = new Thread(StandIn::Serve);
		serve.setDaemon(true);
		serve.start();
		reader = new UHFreader();
		assertTrue(reader.NetConnect("127.0.0.1", StandIn.Server.getLocalPort()));
	}

	/**
	 * Closing the ServerSocket makes accept throw, and Serve's while condition then sees it closed
	 * and returns.
	 */
	@After
	public void Disconnect() throws Exception {
		reader.Disconnect();
		StandIn.Server.close();
	}

	@Test
	public void ConnectAndDisconnect() throws Exception {
		UHFreader other = new UHFreader();
		// A reader that never connected reports false instead of throwing.
		assertFalse(other.Disconnect());
		// ReaderStandIn answers one client at a time and is held by the reader from Connect, so
		// this second connection only needs the TCP handshake from the listen backlog.
		assertTrue(other.NetConnect("127.0.0.1", StandIn.Server.getLocalPort()));
		assertTrue(other.Disconnect());

		// Binding and then closing a socket yields a loopback port with nothing listening, so the
		// connection is refused.
		ServerSocket closed = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
		closed.close();
		assertFalse(new UHFreader().NetConnect("127.0.0.1", closed.getLocalPort()));
	}

	@Test
	public void ReaderIdentity() throws Exception {
		ReaderMessage message = reader.getReaderMessage();
		assertTrue(message.IsBelievable);
		assertEquals("RFly-M4", message.ModuleName);
		assertEquals("1.0.0", message.HardwareVersion);
		assertEquals("2.1.0", message.FirmwareVersion);
		assertEquals("20261210", message.ModuleSN);
		assertEquals("V1.1", message.APIversion);

		// Without a connection the reply is expected to be marked unbelievable, not to throw.
		assertFalse(new UHFreader().getReaderMessage().IsBelievable);
	}

	@Test
	public void SingleAntennaChannel() throws Exception {
		assertTrue(reader.SetAntenna_SingleOpration((byte)3));
		assertEquals(3, reader.GetAntenna_SingleOpration());

		// Antenna numbers outside 1..4 must give false. ReaderStandIn stores any single-antenna
		// value it receives, so this rejection is expected from the client side.
		assertFalse(reader.SetAntenna_SingleOpration((byte)0));
		assertFalse(reader.SetAntenna_SingleOpration((byte)5));
	}

	@Test
	public void MultiAntennaChannels() throws Exception {
		assertTrue(reader.SetAntenna_MultOpration(new byte[]{1, 3, 4}));
		assertArrayEquals(new byte[]{1, 3, 4}, reader.GetAntenna_MultOpration());

		// An empty list and a list containing antenna 5 are both refused.
		assertFalse(reader.SetAntenna_MultOpration(new byte[0]));
		assertFalse(reader.SetAntenna_MultOpration(new byte[]{1, 5}));
	}

	@Test
	public void TransmitPowerIsSetReadAndClamped() throws Exception {
		float[] power = {10, 11, 12, 13, 14.5f, 15, 16, 17.25f};
		// Eight values are read/write pairs for antennas 1 to 4. ReaderStandIn returns the stored
		// bytes unchanged, so this round trip checks that UHFreader's encoding and decoding agree,
		// including the fractions 14.5 and 17.25.
		assertTrue(reader.SetPower(power));
		ReaderPower read = reader.GetPower();
		assertTrue(read.IsBelievable);
		assertArrayEquals(power, read.Power, 0.001f);
		// Index 4 is the read value of the third pair, which is antenna 3.
		assertEquals(14.5f, read.Ant3_ReadPower, 0.001f);

		// Read power 1 and write power 40 lie outside the limits. The test expects them stored as
		// 5 and 33, and checks antenna 2 to show the setting is not confined to the first antenna.
		assertTrue(reader.SetPower(1, 40));
		read = reader.GetPower();
		assertEquals(5f, read.Ant2_ReadPower, 0.001f);
		assertEquals(33f, read.Ant2_WritePower, 0.001f);

		assertTrue(reader.SetPower(22));
		assertEquals(22f, reader.GetPower().Ant4_WritePower, 0.001f);

		// An array that is not one value, one pair or eight values per the calls above is expected
		// to fail; here seven values.
		assertFalse(reader.SetPower(new float[7]));
	}

	@Test
	public void HoppingFrequenciesGetSetGet() throws Exception {
		// ReaderStandIn's factory channel is the three bytes 0x0E0A3D = 920125 kHz. The tolerance
		// of 0.0005 MHz is half a kHz.
		assertArrayEquals(new float[]{920.125f}, reader.GetFrequency(), 0.0005f);
		float[] hop = {902.75f, 915.25f, 927.5f};
		assertTrue(reader.SetFrequency(hop));
		assertArrayEquals(hop, reader.GetFrequency(), 0.0005f);

		// A list with one out-of-range entry (839 MHz) is refused as a whole.
		assertFalse(reader.SetFrequency(new float[]{915.25f, 839f}));
	}

	@Test
	public void RegionIsSetAndNamed() throws Exception {
		assertTrue(reader.SetRegion((byte)6));
		Region region = reader.GetRegion();
		assertTrue(region.IsBelievable);
		assertEquals(6, region.Num);
		assertEquals("US", region.Str);

		// Region 13 is out of range and must be refused, although ReaderStandIn would store any
		// byte.
		assertFalse(reader.SetRegion((byte)13));
	}

	@Test
	public void Gen2GetSetGet() throws Exception {
		Gen2 gen2 = reader.GetGen2();
		assertTrue(gen2.IsBelievable);
		// Q comes from ReaderStandIn's factory Gen2 bytes.
		assertEquals(4, gen2.Q);
		gen2.Q = 8;
		gen2.Va = 2;
		gen2.Se = 1;
		gen2.M = 3;
		gen2.BL = 0;
		gen2.Ta = 1;
		// ReaderStandIn keeps exactly the first four bytes it is sent and returns them. Reading
		// back all seven fields, including T, which was left at 0, therefore checks that UHFreader
		// packs and unpacks them consistently.
		assertTrue(reader.SetGen2(gen2));
		Gen2 read = reader.GetGen2();
		assertEquals(8, read.Q);
		assertEquals(2, read.Va);
		assertEquals(1, read.Se);
		assertEquals(0, read.T);
		assertEquals(3, read.M);
		assertEquals(0, read.BL);
		assertEquals(1, read.Ta);
	}

	@Test
	public void GpioLevels() throws Exception {
		// Pin 2 high sets bit 1<<(2-1) in ReaderStandIn's level byte, giving Value 2 with pin 1
		// still low.
		assertTrue(reader.SetGPIO((byte)2, (byte)1));
		GPIO gpio = reader.GetGPIO();
		assertTrue(gpio.IsBelievable);
		assertEquals(2, gpio.Value);
		assertEquals("Low", gpio.Gpio1Level);
		assertEquals("High", gpio.Gpio2Level);
		assertEquals("OUT", gpio.Gpio2Dir);

		// Pin 5 and level 2 are both outside the accepted values.
		assertFalse(reader.SetGPIO((byte)5, (byte)1));
		assertFalse(reader.SetGPIO((byte)1, (byte)2));
	}

	@Test
	public void Buzzer() throws Exception {
		assertTrue(reader.SetSpeaker(true, true, 100));
		assertEquals(0, reader.StatusCode);
	}

	@Test
	public void SaveSetting() throws Exception {
		// ReaderStandIn accepts the save command only when its first seven parameter bytes spell
		// its fixed keyword. Otherwise it answers 0x15, so true also shows the keyword was sent.
		assertTrue(reader.SaveSetting());
	}

	@Test
	public void RecoverSetting() throws Exception {
		assertTrue(reader.SetRegion((byte)6));
		// Region goes back to 1 only through Factory(), which ReaderStandIn runs for mode 2 of
		// command 0x5F.
		assertTrue(reader.RecoverSetting());
		assertEquals(1, reader.GetRegion().Num);
	}

	@Test
	public void Temperature() throws Exception {
		assertEquals(36, reader.GetTemperature());
		// 555 is the value the test expects from a reader with no connection.
		assertEquals(555, new UHFreader().GetTemperature());
	}

	@Test
	public void SingleInventory() throws Exception {
		// Without a selection the first tag in the field, EPC1, is expected.
		assertEquals(EPC1, reader.TagSingleInventory(100).EPCstring);
		// Select(EPC2) compares 96 bits starting at bit 0x20, so only EPC2 matches. Antenna 1 is
		// ReaderStandIn's factory single antenna.
		TagInfo tag = reader.TagSingleInventory(Select(EPC2), 100);
		assertEquals(EPC2, tag.EPCstring);
		assertEquals("3000", tag.PCstring);
		assertEquals(1, tag.Antana);

		// A negative time gives a TagInfo whose EPCstring keeps its initial empty value.
		assertEquals("", reader.TagSingleInventory(-1).EPCstring);
	}

	@Test
	public void TimedInventoryOfManyTags() throws Exception {
		assertEquals(Arrays.asList(EPC1, EPC2), Epcs(reader.TagTimeSpanInventory(100)));
		assertEquals(Arrays.asList(EPC2), Epcs(reader.TagTimeSpanInventory(Select(EPC2), 100)));

		assertTrue(reader.TagTimeSpanInventory(-1).isEmpty());
	}

	@Test
	public void TimedInventoryAddsUpARepeatedEpc() throws Exception {
		Disconnect();
		// Two tags carry EPC1, with RSSI -40 and -45. They must merge into one entry with Count 2
		// that keeps the stronger -40.
		Connect(EPC1, EPC1, EPC2);
		List<TagInfo> tags = reader.TagTimeSpanInventory(100);
		assertEquals(Arrays.asList(EPC1, EPC2), Epcs(tags));
		assertEquals(2, tags.get(0).Count);
		assertEquals(-40, tags.get(0).RSSI);
	}

	@Test
	public void WriteATag() throws Exception {
		// Bank 3 word 0 with four bytes gives WordLength 2.
		assertTrue(reader.TagWrite(NoPassword, Select(EPC1), Write(3, 0, 0x12, 0x34, 0x56, 0x78), 100));
		assertArrayEquals(ReaderStandIn.Bytes("12345678"), reader.TagRead(NoPassword, Select(EPC1), Read(3, 0, 2), 100));
		// The other tag's 32-byte user bank is untouched and still zero.
		assertArrayEquals(new byte[4], reader.TagRead(NoPassword, Select(EPC2), Read(3, 0, 2), 100));

		// A password of three bytes instead of four must fail.
		assertFalse(reader.TagWrite(new byte[3], Select(EPC1), Write(3, 0, 1, 2), 100));
	}

	@Test
	public void ReadATag() throws Exception {
		// EPC-bank word 2 is byte 4, past the two zero bytes and the PC, so six words return
		// exactly the 12 EPC bytes.
		assertArrayEquals(ReaderStandIn.Bytes(EPC2), reader.TagRead(NoPassword, Select(EPC2), Read(1, 2, 6), 100));

		// Word 15 is byte 30, and two words end at byte 34, past the 32-byte user bank.
		// ReaderStandIn answers 0x52, and the call returns an empty array rather than null.
		assertEquals(0, reader.TagRead(NoPassword, Select(EPC2), Read(3, 15, 2), 100).length);
		assertEquals("FAULT_GEN2_PROTOCOL_MEMORY_OVERRUN_BAD_PC", reader.StatusCodeTranslate(reader.StatusCode));

		assertEquals(0, reader.TagRead(new byte[3], Select(EPC2), Read(1, 2, 6), 100).length);
	}

	@Test
	public void LockedTagTakesOnlyItsPassword() throws Exception {
		byte[] password = ReaderStandIn.Bytes("11223344");
		// Reserved-bank word 2 covers bytes 4 to 7, which ReaderStandIn reads as the access
		// password.
		assertTrue(reader.TagWrite(NoPassword, Select(EPC1), Write(0, 2, password), 100));
		// ReaderStandIn only checks the password and sets Locked. It ignores the three lock bytes.
		assertTrue(reader.TagLock(password, Select(EPC1), new byte[]{0x00, 0x02, 0x00}, 100));

		// The tag's access password now differs from the one sent, so ReaderStandIn answers 0x53.
		assertFalse(reader.TagWrite(NoPassword, Select(EPC1), Write(3, 0, 1, 2), 100));
		assertEquals("FAULT_GEN2_PROTOCOL_MEMORY_LOCKED", reader.StatusCodeTranslate(reader.StatusCode));
		assertTrue(reader.TagWrite(password, Select(EPC1), Write(3, 0, 1, 2), 100));

		// Lock data of two bytes instead of three must be refused.
		assertFalse(reader.TagLock(password, Select(EPC1), new byte[2], 100));
	}

	@Test
	public void KilledTagLeavesTheField() throws Exception {
		byte[] password = ReaderStandIn.Bytes("01020304");
		// Reserved-bank word 0 covers bytes 0 to 3, the kill password that ReaderStandIn compares.
		assertTrue(reader.TagWrite(NoPassword, Select(EPC1), Write(0, 0, password), 100));
		// A successful kill removes the tag from ReaderStandIn's field, so later inventories no
		// longer see it.
		assertTrue(reader.TagKill(password, Select(EPC1), 100));
		assertEquals(Arrays.asList(EPC2), Epcs(reader.TagTimeSpanInventory(100)));

		assertFalse(reader.TagKill(new byte[3], Select(EPC2), 100));
	}

	@Test
	public void BlockWrite() throws Exception {
		// User word 4 is byte 8; the write spans two words.
		assertTrue(reader.TagBlockWrite(NoPassword, Select(EPC2), Write(3, 4, 0xAA, 0xBB, 0xCC, 0xDD), 100));
		assertArrayEquals(ReaderStandIn.Bytes("AABBCCDD"), reader.TagRead(NoPassword, Select(EPC2), Read(3, 4, 2), 100));
	}

	@Test
	public void BlockErase() throws Exception {
		assertTrue(reader.TagWrite(NoPassword, Select(EPC2), Write(3, 4, 0xAA, 0xBB, 0xCC, 0xDD), 100));
		ErasePlan erase = new ErasePlan();
		erase.Bank = 3;
		erase.WordAddress[3] = 4;
		// Only one word is erased, so the first two bytes become zero and CCDD survives.
		erase.WordLength = 1;
		assertTrue(reader.TagBlockErase(NoPassword, Select(EPC2), erase, 100));
		assertArrayEquals(ReaderStandIn.Bytes("0000CCDD"), reader.TagRead(NoPassword, Select(EPC2), Read(3, 4, 2), 100));
	}

	@Test
	public void ContinuousInventory() throws Exception {
		assertTrue(reader.TagInventoryStart());
		// While streaming, ReaderStandIn sends one frame per matching tag on each 100 ms idle read
		// timeout.
		assertEquals(Arrays.asList(EPC1, EPC2), Epcs(Receive()));
		// The stop command resets ReaderStandIn's stream, so no stray frames reach later calls.
		assertTrue(reader.TagInventoryStop());

		assertTrue(reader.TagInventoryStart(Select(EPC2), 0));
		assertEquals(Arrays.asList(EPC2), Epcs(Receive()));
		assertTrue(reader.TagInventoryStop());
	}

	@Test
	public void RfCarrier() throws Exception {
		assertTrue(reader.RFsignalStart());
		assertTrue(reader.RFsignalStop());
		assertTrue(reader.RFsignalStart(100));
		assertTrue(reader.RFsignalStop());

		// A negative duration must be refused.
		assertFalse(reader.RFsignalStart(-1));
	}

	@Test
	public void ContinuousInventoryWithRead() throws Exception {
		assertTrue(reader.TagInventoryAndDataReadStart(NoPassword, Read(1, 2, 2)));
		Map<String, byte[]> data = Data(Receive());
		assertTrue(reader.TagInventoryStop());
		assertEquals(2, data.size());
		// Reading two EPC-bank words from word 2 returns the first four EPC bytes, which is the
		// first eight hex characters.
		assertArrayEquals(ReaderStandIn.Bytes(EPC1.substring(0, 8)), data.get(EPC1));
		assertArrayEquals(ReaderStandIn.Bytes(EPC2.substring(0, 8)), data.get(EPC2));

		assertTrue(reader.TagInventoryAndDataReadStart(NoPassword, Select(EPC2), Read(1, 2, 2)));
		assertEquals(Arrays.asList(EPC2), Epcs(Receive()));
		assertTrue(reader.TagInventoryStop());

		//8个字是128位: 数据位数的低字节大于0x7F
		assertTrue(reader.TagInventoryAndDataReadStart(NoPassword, Read(3, 0, 8)));
		// The 16-byte user area has never been written here, so the data is all zero.
		assertArrayEquals(new byte[16], Data(Receive()).get(EPC1));
		assertTrue(reader.TagInventoryStop());
	}

	@Test
	public void TimedInventoryWithRead() throws Exception {
		List<TagInfo> tags = reader.TagTimeSpanInventoryAndDataRead(NoPassword, Read(1, 2, 2), 300);
		assertEquals(Arrays.asList(EPC1, EPC2), Epcs(tags));
		Map<String, byte[]> data = Data(tags);
		assertArrayEquals(ReaderStandIn.Bytes(EPC1.substring(0, 8)), data.get(EPC1));
		assertArrayEquals(ReaderStandIn.Bytes(EPC2.substring(0, 8)), data.get(EPC2));

		// Bit address 0x10 selects on the PC. Both tags have PC 3000, so both are listed.
		tags = reader.TagTimeSpanInventoryAndDataRead(NoPassword, Select(0x10, "3000"), Read(1, 2, 2), 300);
		assertEquals(Arrays.asList(EPC1, EPC2), Epcs(tags));
		assertArrayEquals(ReaderStandIn.Bytes(EPC2.substring(0, 8)), Data(tags).get(EPC2));

		assertArrayEquals(new byte[16], Data(reader.TagTimeSpanInventoryAndDataRead(NoPassword, Read(3, 0, 8), 300)).get(EPC1));
		assertArrayEquals(new byte[16], Data(reader.TagTimeSpanInventoryAndDataRead(NoPassword, Select(EPC1), Read(3, 0, 8), 300)).get(EPC1));
	}

	@Test
	public void ContinuousInventoryWithWrite() throws Exception {
		// ReaderStandIn writes to every matching tag once, when the start command arrives, and
		// afterwards only streams their entries.
		assertTrue(reader.TagInventoryAndDataWriteStart(NoPassword, Write(3, 0, 0xCA, 0xFE)));
		assertEquals(Arrays.asList(EPC1, EPC2), Epcs(Receive()));
		assertTrue(reader.TagInventoryStop());
		assertArrayEquals(ReaderStandIn.Bytes("CAFE"), reader.TagRead(NoPassword, Select(EPC1), Read(3, 0, 1), 100));
		assertArrayEquals(ReaderStandIn.Bytes("CAFE"), reader.TagRead(NoPassword, Select(EPC2), Read(3, 0, 1), 100));

		assertTrue(reader.TagInventoryAndDataWriteStart(NoPassword, Select(EPC2), Write(3, 1, 0xBE, 0xEF)));
		assertEquals(Arrays.asList(EPC2), Epcs(Receive()));
		assertTrue(reader.TagInventoryStop());
		// The selected start wrote EPC2 alone, so EPC1's word 1 is still zero.
		assertArrayEquals(ReaderStandIn.Bytes("0000"), reader.TagRead(NoPassword, Select(EPC1), Read(3, 1, 1), 100));
		assertArrayEquals(ReaderStandIn.Bytes("BEEF"), reader.TagRead(NoPassword, Select(EPC2), Read(3, 1, 1), 100));
	}

	@Test
	public void TimedInventoryWithWrite() throws Exception {
		List<TagInfo> tags = reader.TagTimeSpanInventoryAndDataWrite(NoPassword, Write(3, 0, 0x0B, 0xAD), 300);
		assertEquals(Arrays.asList(EPC1, EPC2), Epcs(tags));
		assertArrayEquals(ReaderStandIn.Bytes("0BAD"), reader.TagRead(NoPassword, Select(EPC1), Read(3, 0, 1), 100));
		assertArrayEquals(ReaderStandIn.Bytes("0BAD"), reader.TagRead(NoPassword, Select(EPC2), Read(3, 0, 1), 100));

		tags = reader.TagTimeSpanInventoryAndDataWrite(NoPassword, Select(0x10, "3000"), Write(3, 1, 0xF0, 0x0D), 300);
		assertEquals(Arrays.asList(EPC1, EPC2), Epcs(tags));
		assertArrayEquals(ReaderStandIn.Bytes("F00D"), reader.TagRead(NoPassword, Select(EPC2), Read(3, 1, 1), 100));
	}

	@Test
	public void StatusText() throws Exception {
		// Sixteen 1-bits at the EPC start match no tag, so ReaderStandIn answers status 0x40 = 64.
		assertTrue(reader.TagTimeSpanInventory(Select("FFFF"), 100).isEmpty());
		assertEquals(64, reader.StatusCode);
		assertEquals("FAULT_NO_TAGS_FOUND", reader.StatusCodeTranslate(reader.StatusCode));

		assertTrue(reader.GetRegion().IsBelievable);
		// A successful call resets StatusCode to success.
		assertEquals("SUCCESS_CODE", reader.StatusCodeTranslate(reader.StatusCode));

		assertFalse(reader.SetAntenna_SingleOpration((byte)0));
		// This failure is expected to come from the client-side range check rather than from a
		// reply.
		assertEquals("FAULT_COMMUNICATION OR PARAMETER", reader.StatusCodeTranslate(reader.StatusCode));
	}

	@Test
	public void FrameReceiveJoinsASplitFrameAndSkipsABadXor() throws Exception {
		// A bare ServerSocket replaces ReaderStandIn so the test can control exactly which bytes
		// arrive and when.
		try(ServerSocket server = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())){
			UHFreader raw = new UHFreader();
			assertTrue(raw.NetConnect("127.0.0.1", server.getLocalPort()));
			Socket peer = server.accept();
			OutputStream out = peer.getOutputStream();
			// The payload matches ReaderStandIn's streamed entries: status, count, RSSI, antenna,
			// PC, EPC. Flipping a bit of the byte before the trailing 0x0D spoils the XOR.
			byte[] bad = ReaderStandIn.Frame(0x01, ReaderStandIn.Bytes("000101013000" + EPC1));
			bad[bad.length-2] ^= 0x01;
			byte[] good = ReaderStandIn.Frame(0x01, ReaderStandIn.Bytes("000101013000" + EPC2));
			out.write(bad);
			out.write(good, 0, 10);
			Thread.sleep(100);
			// Only the bad frame and the first 10 bytes of the good one have arrived, so there is
			// nothing complete to report yet.
			assertEquals(0, raw.FrameReceive());
			out.write(good, 10, good.length-10);
			Thread.sleep(100);
			// The corrupt frame must be dropped and the two halves of the good frame joined into
			// one tag.
			assertEquals(Arrays.asList(EPC2), Epcs(raw.TagInfoReceive()));
			peer.close();
			raw.Disconnect();
		}
	}

	//周期盘存时收到的标签，每个EPC一个
	List<TagInfo> Receive() throws Exception {
		// Eight 50 ms polls cover several 100 ms stream rounds. The TreeMap keeps the last entry
		// per EPC, in EPC order.
		Map<String, TagInfo> tags = new TreeMap<String, TagInfo>();
		for(int t=0; t<8; t++){
			Thread.sleep(50);
			for(TagInfo tag : reader.TagInfoReceive()) tags.put(tag.EPCstring, tag);
		}
		return new ArrayList<TagInfo>(tags.values());
	}

	//按字母顺序的EPC
	static List<String> Epcs(List<TagInfo> tags){
		List<String> epcs = new ArrayList<String>();
		for(TagInfo tag : tags) epcs.add(tag.EPCstring);
		// Sorting makes the list independent of the order in which tags arrived.
		epcs.sort(null);
		return epcs;
	}

	static Map<String, byte[]> Data(List<TagInfo> tags){
		// If an EPC appears twice, its last data wins.
		Map<String, byte[]> data = new HashMap<String, byte[]>();
		for(TagInfo tag : tags) data.put(tag.EPCstring, tag.Data);
		return data;
	}

	static SelectPlan Select(String epc){
		// Bit 0x20 skips the 16-bit CRC and 16-bit PC words, so matching starts at the EPC.
		return Select(0x20, epc);
	}

	//在EPC区按位地址选择; 位地址0x10是PC，0x20是EPC
	static SelectPlan Select(int bitAddress, String data){
		SelectPlan select = new SelectPlan();
		select.Bank = 1;
		select.BitAddress[3] = (byte)bitAddress;
		// Four bits per hex character, so 24 characters give 96 bits. Beyond 63 characters the
		// byte cast wraps.
		select.BitLength = (byte)(data.length()*4);
		select.Data = ReaderStandIn.Bytes(data);
		return select;
	}

	static WritePlan Write(int bank, int word, byte[] data){
		WritePlan write = new WritePlan();
		write.Bank = (byte)bank;
		write.WordAddress[3] = (byte)word;
		// Length is counted in 16-bit words, so an odd final byte is not counted.
		write.WordLength = (byte)(data.length/2);
		write.Data = data;
		return write;
	}

	static WritePlan Write(int bank, int word, int... data){
		byte[] bytes = new byte[data.length];
		// Ints let callers write 0xCA and similar values without a cast per element; each one is
		// cut to its low byte.
		for(int i=0; i<data.length; i++) bytes[i] = (byte)data[i];
		return Write(bank, word, bytes);
	}

	static ReadPlan Read(int bank, int word, int words){
		ReadPlan read = new ReadPlan();
		read.Bank = (byte)bank;
		read.WordAddress[3] = (byte)word;
		// WordLength is in words: 2 words read 4 bytes.
		read.WordLength = (byte)words;
		return read;
	}
}
