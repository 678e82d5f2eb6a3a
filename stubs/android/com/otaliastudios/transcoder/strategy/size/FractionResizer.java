// Stand-in for the transcoder's old strategy.size.FractionResizer: the served transcoder 0.10.5
// has this class as com.otaliastudios.transcoder.resize.FractionResizer.
package com.otaliastudios.transcoder.strategy.size;

public class FractionResizer extends com.otaliastudios.transcoder.resize.FractionResizer {

    public FractionResizer(float fraction) {
        super(fraction);
    }
}
