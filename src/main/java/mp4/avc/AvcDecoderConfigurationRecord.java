/*
 * Parses and writes the AVC decoder configuration record of ISO/IEC 14496-15. It has four
 * single-byte header fields and two bytes packing reserved bits, the NAL length size and the SPS
 * count. Length-prefixed sequence parameter sets follow, then a one-byte PPS count with
 * length-prefixed picture parameter sets. For profiles 100, 110, 122 and 144 an extension block
 * adds chroma format, bit depths and SPS extensions. The ByteBuffer constructor and write() mirror
 * each other field for field, and size() counts exactly the bytes that write() emits, so all three
 * must change together.
 */
package mp4.avc;

import org.mp4parser.tools.IsoTypeWriter;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

import org.mp4parser.boxes.iso14496.part1.objectdescriptors.BitReaderBuffer;
import org.mp4parser.boxes.iso14496.part1.objectdescriptors.BitWriterBuffer;
import org.mp4parser.tools.IsoTypeReader;

public class AvcDecoderConfigurationRecord {

    public int configurationVersion;
    public int avcProfileIndication;
    public int profileCompatibility;
    public int avcLevelIndication;

    public int lengthSizeMinusOne;
    public List<byte[]> sequenceParameterSets = new ArrayList<>();
    public List<byte[]> pictureParameterSets = new ArrayList<>();

    /**
     * Starts true, so a new record with a listed high profile writes the extension block. The
     * parsing constructor clears it when too few bytes remain for a block.
     */
    public boolean hasExts = true;
    /**
     * Defaults for a record built from scratch: chroma format 1 and bit depths stored minus 8, so
     * 0 means 8-bit. Parsing overwrites them, with -1 when no block is read.
     */
    public int chromaFormat = 1;
    public int bitDepthLumaMinus8;
    public int bitDepthChromaMinus8;
    public List<byte[]> sequenceParameterSetExts;

    /**
     * Reserved fields default to all ones: 63, 31 and 7 are six, five and three set bits. With
     * lengthSizeMinusOne 3, the first packed byte is therefore 0xFF. Parsing keeps whatever bits
     * were read, so padding round-trips unchanged.
     */
    public int lengthSizeMinusOnePaddingBits = 63;
    public int numberOfSequenceParameterSetsPaddingBits = 7;//first 3 bits are reserved
    public int chromaFormatPaddingBits = 63;
    public int bitDepthLumaMinus8PaddingBits = 31;
    public int bitDepthChromaMinus8PaddingBits = 31;

    public AvcDecoderConfigurationRecord() {
        sequenceParameterSetExts = new ArrayList<byte[]>();
    }

    public void write(ByteBuffer out) {
        IsoTypeWriter.writeUInt8(out, configurationVersion);
        IsoTypeWriter.writeUInt8(out, avcProfileIndication);
        IsoTypeWriter.writeUInt8(out, profileCompatibility);
        IsoTypeWriter.writeUInt8(out, avcLevelIndication);
        // The 6+2 and 3+5 bit fields fill exactly two bytes, so the buffer is byte-aligned before
        // the raw puts that follow.
        BitWriterBuffer bitWriter = new BitWriterBuffer(out);
        bitWriter.writeBits(lengthSizeMinusOnePaddingBits, 6);
        bitWriter.writeBits(lengthSizeMinusOne, 2);
        bitWriter.writeBits(numberOfSequenceParameterSetsPaddingBits, 3);
        // The count has 5 bits, so at most 31 sequence parameter sets fit. Each set has a 16-bit
        // length prefix, capping it at 65535 bytes.
        bitWriter.writeBits(sequenceParameterSets.size(), 5);
        for (byte[] sequenceParameterSet : sequenceParameterSets) {
            IsoTypeWriter.writeUInt16(out, sequenceParameterSet.length);
            out.put(sequenceParameterSet);
        }
        // The PPS count is a full byte, so up to 255 picture parameter sets.
        IsoTypeWriter.writeUInt8(out, pictureParameterSets.size());
        for (byte[] pictureParameterSetBytes : pictureParameterSets) {
            IsoTypeWriter.writeUInt16(out, pictureParameterSetBytes.length);
            out.put(pictureParameterSetBytes);
        }
        // Uses the same profile test as size() and the parsing constructor, and a new bit writer
        // starts the block on a fresh byte. If a record parsed without a block is later given one
        // of these profiles, chromaFormat and the bit depths are still -1 and must be set before
        // writing.
        if (hasExts && (
                avcProfileIndication == 100 || avcProfileIndication == 110 ||
                        avcProfileIndication == 122 || avcProfileIndication == 144)) {
            bitWriter = new BitWriterBuffer(out);
            bitWriter.writeBits(chromaFormatPaddingBits, 6);
            bitWriter.writeBits(chromaFormat, 2);
            bitWriter.writeBits(bitDepthLumaMinus8PaddingBits, 5);
            bitWriter.writeBits(bitDepthLumaMinus8, 3);

            bitWriter.writeBits(bitDepthChromaMinus8PaddingBits, 5);
            bitWriter.writeBits(bitDepthChromaMinus8, 3);

            IsoTypeWriter.writeUInt8(out, sequenceParameterSetExts.size());
            for (byte[] sequenceParameterSetExt : sequenceParameterSetExts) {
                IsoTypeWriter.writeUInt16(out, sequenceParameterSetExt.length);
                out.put(sequenceParameterSetExt);
            }
        }
    }

    public long size() {
        // Six fixed bytes: the four header bytes plus the two packed bytes. Each set adds its
        // 2-byte length prefix. Example: profile 66 with one 10-byte SPS and one 4-byte PPS gives
        // 6 + 12 + 1 + 6 = 25.
        long size = 6;
        for (byte[] sequenceParameterSet : sequenceParameterSets) {
            size += 2 + sequenceParameterSet.length;
        }
        size++;
        for (byte[] pictureParameterSet : pictureParameterSets) {
            size += 2 + pictureParameterSet.length;
        }
        if (hasExts && (
                avcProfileIndication == 100 || avcProfileIndication == 110 ||
                        avcProfileIndication == 122 || avcProfileIndication == 144)) {
            // Three packed bytes plus the SPS extension count byte.
            size += 4;
            for (byte[] sequenceParameterSetExt : sequenceParameterSetExts) {
                size += 2 + sequenceParameterSetExt.length;
            }
        }
        return size;
    }

    @Override
    public String toString() {
        // Prints scalar fields only; the parameter set lists are left out.
        return "AvcDecoderConfigurationRecord{" +
                "configurationVersion=" + configurationVersion +
                ", avcProfileIndication=" + avcProfileIndication +
                ", profileCompatibility=" + profileCompatibility +
                ", avcLevelIndication=" + avcLevelIndication +
                ", lengthSizeMinusOne=" + lengthSizeMinusOne +
                ", hasExts=" + hasExts +
                ", chromaFormat=" + chromaFormat +
                ", bitDepthLumaMinus8=" + bitDepthLumaMinus8 +
                ", bitDepthChromaMinus8=" + bitDepthChromaMinus8 +
                ", lengthSizeMinusOnePaddingBits=" + lengthSizeMinusOnePaddingBits +
                ", numberOfSequenceParameterSetsPaddingBits=" + numberOfSequenceParameterSetsPaddingBits +
                ", chromaFormatPaddingBits=" + chromaFormatPaddingBits +
                ", bitDepthLumaMinus8PaddingBits=" + bitDepthLumaMinus8PaddingBits +
                ", bitDepthChromaMinus8PaddingBits=" + bitDepthChromaMinus8PaddingBits +
                '}';
    }

    /**
     * Reads from the buffer's current position and leaves it just past the record. hasExts stays
     * true from its initializer unless the remaining-bytes test below clears it.
     */
    public AvcDecoderConfigurationRecord(ByteBuffer data) {
        sequenceParameterSetExts = new ArrayList<byte[]>();
        configurationVersion = IsoTypeReader.readUInt8(data);
        avcProfileIndication = IsoTypeReader.readUInt8(data);
        profileCompatibility = IsoTypeReader.readUInt8(data);
        avcLevelIndication = IsoTypeReader.readUInt8(data);
        BitReaderBuffer bitReader = new BitReaderBuffer(data);
        lengthSizeMinusOnePaddingBits = bitReader.readBits(6);
        lengthSizeMinusOne = bitReader.readBits(2);
        numberOfSequenceParameterSetsPaddingBits = bitReader.readBits(3);
        int numberOfSequenceParameterSets = bitReader.readBits(5);
        for (int ii = 0; ii < numberOfSequenceParameterSets; ii++) {
            // If fewer bytes remain than the length prefix claims, ByteBuffer.get throws
            // BufferUnderflowException.
            byte[] sequenceParameterSetNALUnit = new byte[IsoTypeReader.readUInt16(data)];
            data.get(sequenceParameterSetNALUnit);
            sequenceParameterSets.add(sequenceParameterSetNALUnit);
        }

        long numberOfPictureParameterSets = IsoTypeReader.readUInt8(data);
        for (int ii = 0; ii < numberOfPictureParameterSets; ii++) {
            byte[] pictureParameterSetNALUnit = new byte[IsoTypeReader.readUInt16(data)];
            data.get(pictureParameterSetNALUnit);
            pictureParameterSets.add(pictureParameterSetNALUnit);
        }
        // An extension block needs at least four bytes (three packed bytes and the count), so a
        // shorter tail counts as no block. This keeps write() and size() from producing a block
        // for this record.
        if (data.remaining() < 4) {
            hasExts = false;
        }
        if (hasExts && (
                avcProfileIndication == 100 || avcProfileIndication == 110 ||
                        avcProfileIndication == 122 || avcProfileIndication == 144)) {
            BitReaderBuffer bitReader2 = new BitReaderBuffer(data);
            chromaFormatPaddingBits = bitReader2.readBits(6);
            chromaFormat = bitReader2.readBits(2);
            bitDepthLumaMinus8PaddingBits = bitReader2.readBits(5);
            bitDepthLumaMinus8 = bitReader2.readBits(3);
            bitDepthChromaMinus8PaddingBits = bitReader2.readBits(5);
            bitDepthChromaMinus8 = bitReader2.readBits(3);
            long numOfSequenceParameterSetExt = IsoTypeReader.readUInt8(data);
            for (int ii = 0; ii < numOfSequenceParameterSetExt; ii++) {
                byte[] sequenceParameterSetExtNALUnit = new byte[IsoTypeReader.readUInt16(data)];
                data.get(sequenceParameterSetExtNALUnit);
                sequenceParameterSetExts.add(sequenceParameterSetExtNALUnit);
            }
        } else {
            // No extension fields were read, so -1 marks chroma format and both bit depths as
            // absent.
            chromaFormat = -1;
            bitDepthLumaMinus8 = -1;
            bitDepthChromaMinus8 = -1;
        }
    }
}
