package mp4.avc;

import e0.e_2;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

import r7.c_2;
import r7.d_2;

/**
 * Reads and writes the AVC decoder configuration record. The four single-byte header fields come
 * first, then two packed bytes, the SPS list, the PPS list, and an optional extension block for
 * the high profiles.
 */
public class AvcDecoderConfigurationRecord {

    public int configurationVersion;
    public int avcProfileIndication;
    public int profileCompatibility;
    public int avcLevelIndication;

    public int lengthSizeMinusOne;
    public List<byte[]> sequenceParameterSets = new ArrayList<>();
    public List<byte[]> pictureParameterSets = new ArrayList<>();

    public boolean hasExts = true;
    public int chromaFormat = 1;
    public int bitDepthLumaMinus8;
    public int bitDepthChromaMinus8;
    public List<byte[]> sequenceParameterSetExts;

    /**
     * Reserved bits default to all ones. 63, 7 and 31 are the all-ones values of 6, 3 and 5 bits,
     * so a default-built record writes them as set.
     */
    public int lengthSizeMinusOnePaddingBits = 63;
    public int numberOfSequenceParameterSetsPaddingBits = 7;//first 3 bits are reserved
    public int chromaFormatPaddingBits = 31;
    public int bitDepthLumaMinus8PaddingBits = 31;
    public int bitDepthChromaMinus8PaddingBits = 31;

    /**
     * Without a source buffer the record starts empty, with chromaFormat 1 and extensions enabled.
     */
    public AvcDecoderConfigurationRecord() {
        sequenceParameterSetExts = new ArrayList<byte[]>();
    }

    /**
     * Writes at the buffer's position and assumes it has at least size() bytes free. The
     * conditions here and in size() must stay identical or the declared size will be wrong.
     */
    public void write(ByteBuffer out) {
        e_2.i(out, configurationVersion);
        e_2.i(out, avcProfileIndication);
        e_2.i(out, profileCompatibility);
        e_2.i(out, avcLevelIndication);
        d_2 bitWriter = new d_2(out);
        // 6 padding bits plus 2 length bits fill one byte. The next byte is 3 padding bits plus a
        // 5-bit SPS count, so at most 31 SPS entries fit.
        bitWriter.a(lengthSizeMinusOnePaddingBits, 6);
        bitWriter.a(lengthSizeMinusOne, 2);
        bitWriter.a(numberOfSequenceParameterSetsPaddingBits, 3);
        bitWriter.a(sequenceParameterSets.size(), 5);
        for (byte[] sequenceParameterSet : sequenceParameterSets) {
            e_2.e(out, sequenceParameterSet.length);
            out.put(sequenceParameterSet);
        }
        e_2.i(out, pictureParameterSets.size());
        for (byte[] pictureParameterSetBytes : pictureParameterSets) {
            e_2.e(out, pictureParameterSetBytes.length);
            out.put(pictureParameterSetBytes);
        }
        // The extension block is written only for profiles 100, 110, 122 and 144. For any other
        // profile it is skipped even when hasExts is true.
        if (hasExts && (
                avcProfileIndication == 100 || avcProfileIndication == 110 ||
                        avcProfileIndication == 122 || avcProfileIndication == 144)) {
            // Three packed bytes follow, each 6 or 5 padding bits plus a 2- or 3-bit value.
            bitWriter = new d_2(out);
            bitWriter.a(chromaFormatPaddingBits, 6);
            bitWriter.a(chromaFormat, 2);
            bitWriter.a(bitDepthLumaMinus8PaddingBits, 5);
            bitWriter.a(bitDepthLumaMinus8, 3);

            bitWriter.a(bitDepthChromaMinus8PaddingBits, 5);
            bitWriter.a(bitDepthChromaMinus8, 3);

            e_2.i(out, sequenceParameterSetExts.size());
            for (byte[] sequenceParameterSetExt : sequenceParameterSetExts) {
                e_2.e(out, sequenceParameterSetExt.length);
                out.put(sequenceParameterSetExt);
            }
        }
    }

    /**
     * Byte count of what write() emits; each entry costs 2 bytes of length prefix plus its data.
     * Example: one 10-byte SPS, one 4-byte PPS, profile 66 gives 6+12+1+6 = 25.
     */
    public long size() {
        // Four header bytes plus the two packed bytes.
        long size = 6;
        for (byte[] sequenceParameterSet : sequenceParameterSets) {
            size += 2 + sequenceParameterSet.length;
        }
        // The one-byte PPS count.
        size++;
        for (byte[] pictureParameterSet : pictureParameterSets) {
            size += 2 + pictureParameterSet.length;
        }
        if (hasExts && (
                avcProfileIndication == 100 || avcProfileIndication == 110 ||
                        avcProfileIndication == 122 || avcProfileIndication == 144)) {
            // Three packed bytes plus the one-byte SPS-extension count.
            size += 4;
            for (byte[] sequenceParameterSetExt : sequenceParameterSetExts) {
                size += 2 + sequenceParameterSetExt.length;
            }
        }
        return size;
    }

    @Override
    public String toString() {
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
     * Consumes the record from the buffer's current position, advancing it.
     */
    public AvcDecoderConfigurationRecord(ByteBuffer data) {
        sequenceParameterSetExts = new ArrayList<byte[]>();
        configurationVersion = e0.d_2.l(data);
        avcProfileIndication = e0.d_2.l(data);
        profileCompatibility = e0.d_2.l(data);
        avcLevelIndication = e0.d_2.l(data);
        c_2 bitReader = new c_2(data);
        lengthSizeMinusOnePaddingBits = bitReader.a(6);
        lengthSizeMinusOne = bitReader.a(2);
        numberOfSequenceParameterSetsPaddingBits = bitReader.a(3);
        int numberOfSequenceParameterSets = bitReader.a(5);
        for (int ii = 0; ii < numberOfSequenceParameterSets; ii++) {
            byte[] sequenceParameterSetNALUnit = new byte[e0.d_2.h(data)];
            data.get(sequenceParameterSetNALUnit);
            sequenceParameterSets.add(sequenceParameterSetNALUnit);
        }

        long numberOfPictureParameterSets = e0.d_2.l(data);
        for (int ii = 0; ii < numberOfPictureParameterSets; ii++) {
            byte[] pictureParameterSetNALUnit = new byte[e0.d_2.h(data)];
            data.get(pictureParameterSetNALUnit);
            pictureParameterSets.add(pictureParameterSetNALUnit);
        }
        // An extension block needs at least 4 bytes, so a shorter tail is treated as absent rather
        // than read past the end.
        if (data.remaining() < 4) {
            hasExts = false;
        }
        if (hasExts && (
                avcProfileIndication == 100 || avcProfileIndication == 110 ||
                        avcProfileIndication == 122 || avcProfileIndication == 144)) {
            c_2 bitReader2 = new c_2(data);
            chromaFormatPaddingBits = bitReader2.a(6);
            chromaFormat = bitReader2.a(2);
            bitDepthLumaMinus8PaddingBits = bitReader2.a(5);
            bitDepthLumaMinus8 = bitReader2.a(3);
            bitDepthChromaMinus8PaddingBits = bitReader2.a(5);
            bitDepthChromaMinus8 = bitReader2.a(3);
            long numOfSequenceParameterSetExt = e0.d_2.l(data);
            for (int ii = 0; ii < numOfSequenceParameterSetExt; ii++) {
                byte[] sequenceParameterSetExtNALUnit = new byte[e0.d_2.h(data)];
                data.get(sequenceParameterSetExtNALUnit);
                sequenceParameterSetExts.add(sequenceParameterSetExtNALUnit);
            }
        } else {
            // -1 marks these fields as not present in the parsed data; the field defaults are not
            // kept.
            chromaFormat = -1;
            bitDepthLumaMinus8 = -1;
            bitDepthChromaMinus8 = -1;
        }
    }
}
