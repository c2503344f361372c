package com.welsaro.g;

/**
 * Voice codec: 4-bit IMA ADPCM. A frame of 320 samples encodes to 163 bytes: the first sample
 * (big-endian int16), the step index (0..88), then 320 nibbles, low nibble first. Each frame
 * decodes on its own, so lost packets do not disturb later ones.
 */
public final class AdpcmCodec
{
    private static final int SAMPLES = 320;
    private static final int FRAME_BYTES = 3 + SAMPLES / 2;

    private static final int[] STEPS = {
        7, 8, 9, 10, 11, 12, 13, 14, 16, 17, 19, 21, 23, 25, 28, 31, 34, 37, 41, 45,
        50, 55, 60, 66, 73, 80, 88, 97, 107, 118, 130, 143, 157, 173, 190, 209, 230, 253, 279, 307,
        337, 371, 408, 449, 494, 544, 598, 658, 724, 796, 876, 963, 1060, 1166, 1282, 1411, 1552, 1707, 1878, 2066,
        2272, 2499, 2749, 3024, 3327, 3660, 4026, 4428, 4871, 5358, 5894, 6484, 7132, 7845, 8630, 9493, 10442, 11487, 12635, 13899,
        15289, 16818, 18500, 20350, 22385, 24623, 27086, 29794, 32767
    };
    private static final int[] INDEX_STEP = {-1, -1, -1, -1, 2, 4, 6, 8};

    private AdpcmCodec()
    {
    }

    /** Encoder state; the step index carries over from one frame to the next. */
    public static final class Encoder
    {
        private int index;

        /** Writes exactly 163 bytes for the 320 samples at out[offset]. */
        public void encode(short[] frame, byte[] out, int offset)
        {
            int[] state = {frame[0], index};
            out[offset] = (byte) (frame[0] >> 8);
            out[offset + 1] = (byte) frame[0];
            out[offset + 2] = (byte) index;
            for (int i = 0; i < SAMPLES; i++)
            {
                int step = STEPS[state[1]];
                int diff = frame[i] - state[0];
                int nibble = 0;
                if (diff < 0)
                {
                    nibble = 8;
                    diff = -diff;
                }
                if (diff >= step)
                {
                    nibble |= 4;
                    diff -= step;
                }
                if (diff >= step >> 1)
                {
                    nibble |= 2;
                    diff -= step >> 1;
                }
                if (diff >= step >> 2)
                {
                    nibble |= 1;
                }
                // The encoder follows the decoder's own reconstruction, so both stay in step.
                advance(state, nibble);
                int at = offset + 3 + i / 2;
                out[at] = (byte) ((i & 1) == 0 ? nibble : out[at] & 0x0F | nibble << 4);
            }
            index = state[1];
        }
    }

    /** The 320 samples of the frame at data[offset], or null when the frame is bad. */
    public static short[] decode(byte[] data, int offset, int length)
    {
        int index = data[offset + 2] & 0xFF;
        if (length != FRAME_BYTES || index > 88)
        {
            return null;
        }
        int[] state = {(short) ((data[offset] << 8) | (data[offset + 1] & 0xFF)), index};
        short[] samples = new short[SAMPLES];
        for (int i = 0; i < SAMPLES; i++)
        {
            int packed = data[offset + 3 + i / 2];
            advance(state, (i & 1) == 0 ? packed & 0x0F : packed >> 4 & 0x0F);
            samples[i] = (short) state[0];
        }
        return samples;
    }

    /** Applies one nibble to {predictor, step index}. */
    private static void advance(int[] state, int nibble)
    {
        int step = STEPS[state[1]];
        int delta = step >> 3;
        if ((nibble & 4) != 0)
        {
            delta += step;
        }
        if ((nibble & 2) != 0)
        {
            delta += step >> 1;
        }
        if ((nibble & 1) != 0)
        {
            delta += step >> 2;
        }
        int predictor = state[0] + ((nibble & 8) != 0 ? -delta : delta);
        state[0] = Math.max(Short.MIN_VALUE, Math.min(Short.MAX_VALUE, predictor));
        state[1] = Math.max(0, Math.min(88, state[1] + INDEX_STEP[nibble & 7]));
    }
}
