package com.mirabex.tunekast3.verticalui;

/**
 * Controller of a carousel block, the carousel cell's way to the app.
 */
public class CarouselBlockController {

    private final BlockFactory factory;

    public CarouselBlockController(final BlockFactory factory) {
        this.factory = factory;
    }

    public BlockFactory getFactory() {
        return factory;
    }
}
