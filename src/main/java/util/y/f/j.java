package util.y.f;

import util.json2.Adapter;

/**
 * The JSON converter the generated adapters are made for.
 */
public class j {

    private final Adapter adapter;

    public j(Adapter adapter) {
        this.adapter = adapter;
    }
}
