package com.mirabex.tunekast3.verticalui;

/**
 * One item of a block: its local id and the block's own data, such as a CarouselBlockData.
 */
public class BlockData {

    private final int type;
    private final Object data;

    public BlockData(final int type, final Object data) {
        this.type = type;
        this.data = data;
    }

    public int getType() {
        return type;
    }

    public Object getData() {
        return data;
    }
}
