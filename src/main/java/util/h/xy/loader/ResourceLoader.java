package util.h.xy.loader;

import android.content.Context;

import java.io.InputStream;

import util.accessibility.scan.ArgumentGuard;
import util.accessibility.scan.ProtectionScanner;

/**
 * <h3>功能描述</h3>
 * 通过内部引擎按编号加载对象
 * <p>
 * <h3>相关API</h3>
 * {@link Options}<br>
 * {@link LoaderException}
 */
public final class ResourceLoader {

    private ProtectionScanner engine;

    public ResourceLoader() {
        createEngine();
    }


    /**
     * 根据编号加载对象
     *
     * @param context 上下文环境
     * @param id      编号
     * @return 返回加载后的对象
     * @throws LoaderException context为null时抛出
     */
    public final Object load(Context context, int id) throws LoaderException {
        return loadWithStream(context, id, null);
    }

    public final Object loadWithStream(Context context, int id, InputStream stream) throws LoaderException {
        if (context == null) {
            throw new LoaderException(103, null);
        }
        ArgumentGuard.check(id);
        return engine.scanPackage(context, id, stream);
    }

    private void createEngine() {
        engine = new ProtectionScanner();
    }
}
