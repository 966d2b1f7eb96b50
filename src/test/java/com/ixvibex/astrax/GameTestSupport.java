package com.ixvibex.astrax;

import com.badlogic.gdx.graphics.GL20;

import java.io.File;
import java.lang.reflect.Proxy;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.IntBuffer;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/** What the tests that start the game share: a GL for the headless backend and the class path for a game in its own JVM. */
public final class GameTestSupport {

    private GameTestSupport() {
    }

    /** A GL whose shaders compile and link, so batches and textures can be built; it draws nothing. */
    public static GL20 glThatDoesNothing() {
        return (GL20) Proxy.newProxyInstance(GameTestSupport.class.getClassLoader(), new Class[]{GL20.class},
                (proxy, method, args) -> {
                    String name = method.getName();
                    if (name.equals("glGetShaderiv") || name.equals("glGetProgramiv")) {
                        int parameter = (Integer) args[1];
                        if (parameter == GL20.GL_COMPILE_STATUS || parameter == GL20.GL_LINK_STATUS) {
                            ((IntBuffer) args[2]).put(0, 1);
                        }
                        return null;
                    }
                    Class<?> type = method.getReturnType();
                    if (type == int.class) {
                        if (name.equals("glCheckFramebufferStatus")) return GL20.GL_FRAMEBUFFER_COMPLETE;
                        if (name.equals("glGetError")) return GL20.GL_NO_ERROR;
                        return 1;
                    }
                    if (type == float.class) return 0f;
                    if (type == long.class) return 0L;
                    if (type == boolean.class) return false;
                    if (type == String.class) return "";
                    return null;
                });
    }

    /** The class path of the tests: the JVM's own plus that of a launcher's class loader. */
    public static String classPath() throws Exception {
        Set<String> entries = new LinkedHashSet<>(Arrays.asList(System.getProperty("java.class.path").split(File.pathSeparator)));
        List<ClassLoader> loaders = new ArrayList<>();
        for (ClassLoader loader = GameTestSupport.class.getClassLoader(); loader != null; loader = loader.getParent()) {
            loaders.add(0, loader);
        }
        for (ClassLoader loader : loaders) {
            if (loader instanceof URLClassLoader) {
                for (URL url : ((URLClassLoader) loader).getURLs()) {
                    entries.add(Paths.get(url.toURI()).toString());
                }
            }
        }
        return String.join(File.pathSeparator, entries);
    }
}
