/*
 * Writes an AVC decoder configuration record holding one sequence and one picture parameter set
 * into a buffer sized by size(). It reads the record back through the buffer constructor and
 * checks the fields, both sets, and that the read used the whole buffer.
 */
package mp4;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.nio.ByteBuffer;
import java.util.List;
import mp4.avc.AvcDecoderConfigurationRecord;
import org.junit.Test;

public class AvcDecoderConfigurationRecordTest {
  @Test
  public void writtenRecordReadsBackWithItsParameterSets() {
    AvcDecoderConfigurationRecord record = new AvcDecoderConfigurationRecord();
    record.configurationVersion = 1;
    record.avcProfileIndication = 66;
    record.avcLevelIndication = 30;
    record.lengthSizeMinusOne = 3;
    record.sequenceParameterSets = List.of(new byte[] {0x67, 0x42, 0x00, 0x1e, 1, 2, 3, 4, 5, 6});
    record.pictureParameterSets = List.of(new byte[] {0x68, (byte) 0xce, 0x3c, (byte) 0x80});
    // 25 bytes: the 10- and 4-byte parameter sets make 14, and the other 11 hold the record's
    // header fields, the set counts and a length for each set.
    assertEquals(25, record.size());

    ByteBuffer buffer = ByteBuffer.allocate((int) record.size());
    record.write(buffer);
    buffer.rewind();
    AvcDecoderConfigurationRecord read = new AvcDecoderConfigurationRecord(buffer);

    assertEquals(66, read.avcProfileIndication);
    assertEquals(30, read.avcLevelIndication);
    assertEquals(3, read.lengthSizeMinusOne);
    assertArrayEquals(record.sequenceParameterSets.get(0), read.sequenceParameterSets.get(0));
    assertArrayEquals(record.pictureParameterSets.get(0), read.pictureParameterSets.get(0));
    // Nothing remains, so reading took exactly the number of bytes size() reported.
    assertEquals(0, buffer.remaining());
  }
}
