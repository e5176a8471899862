/*
 * Finds the initializer classes declared as metadata on the app's InitializationProvider and runs
 * each one after its dependencies. discoverAndInitialize keeps metadata keys whose value equals
 * the androidx_startup string and that name an Initializer subclass, and passes each one to
 * doInitialize. doInitialize creates the initializer, initializes its dependencies first, caches
 * the result of create by class in values, and uses the initializing set to detect cycles.
 * initialize runs the same path for one class on demand. One lock guards both creation of the
 * singleton and every initialization.
 */
package app.startup;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.startup.InitializationProvider;
import androidx.startup.R;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import app.tracing.Tracer;

/**
 * 应用初始化控制器。
 */
public final class AppInitializer {
    /**
     * 用于单例加锁。
     */
    public static final Object LOCK = new Object();
    /**
     * AppInitializer 单例。
     */
    public static volatile AppInitializer instance;


    /**
     * 已发现的 Initializer 实现类。
     */
    public final Set<Class<? extends Initializer<?>>>
            discovered;


    /**
     * 已初始化的 Initializer 实现类实例。
     */
    public final Map<Class<?>, Object> values;

    /**
     * ApplicationContext 实例。
     */
    public final Context context;

    /**
     * Keeps the application context rather than the one passed in, so the long-lived singleton
     * does not hold a shorter-lived context.
     */
    public AppInitializer(@NonNull Context context) {
        this.context = context.getApplicationContext();
        this.discovered = new HashSet<>();
        this.values = new HashMap<>();
    }

    @NonNull
    public static AppInitializer getInstance(@NonNull Context context) {
        // Double-checked locking: the volatile field lets callers skip the lock once it is set,
        // and the second check inside the lock stops two threads from each creating an instance.
        // Only the first caller's context is used.
        if (instance != null) return instance;
        synchronized (LOCK) {
            if (instance == null) instance = new AppInitializer(context);
            return instance;
        }
    }

    /**
     * 查找并初始化 Initializer 。
     */
    @SuppressWarnings("unchecked")
    public void discoverAndInitialize() {
        try {
            Tracer.beginSection("Startup");
            // Looks up InitializationProvider under this app's package; if it is not declared,
            // NameNotFoundException is rethrown as a StartupException.
            ComponentName provider = new ComponentName(context.getPackageName(),
                    InitializationProvider.class.getName());
            ProviderInfo providerInfo = context.getPackageManager()
                    // 获取 InitializationProvider 组件信息
                    .getProviderInfo(provider, PackageManager.GET_META_DATA);
            // 获取 InitializationProvider 配置的元数据
            Bundle metadata = providerInfo.metaData;
            // 获取 androidx startup 字符串值
            String startup = context.getString(R.string.androidx_startup);
            // With no metadata, nothing is discovered and nothing runs.
            if (metadata != null) {
                // One initializing set is shared by every key in this pass. doInitialize removes
                // each class from it once that class finishes, so the set holds only the chain
                // currently in progress.
                Set<Class<?>> initializing = new HashSet<>();
                Set<String> keys = metadata.keySet();
                for (String key : keys) {
                    // 判断配置的元数据值是否是 androidx.startup ，如果是，则代表是一个初始化器
                    if (startup.equals(metadata.getString(key, null))) {
                        // A matching key that names no class throws ClassNotFoundException, which
                        // becomes a StartupException; classes that are not Initializers are
                        // skipped.
                        Class<?> clazz = Class.forName(key);
                        // 验证是否是 Initializer 子类
                        if (Initializer.class.isAssignableFrom(clazz)) {
                            // 如果是 Initializer 子类，添加到发现的集合中
                            Class<? extends Initializer<?>> component =
                                    (Class<? extends Initializer<?>>) clazz;
                            discovered.add(component);
                            // 同时尝试初始化
                            doInitialize(component, initializing);
                        }
                    }
                }
            }
        } catch (PackageManager.NameNotFoundException | ClassNotFoundException exception) {
            throw new StartupException(exception);
        } finally {
            // Closes the Startup trace section even when discovery fails.
            Tracer.endSection();
        }
    }

    /**
     * 执行初始化 Initializer 。
     *
     * @param component    初始化器的类型
     * @param initializing 正在初始化的所有 Initializer 列表
     * @return 返回 Initializer 类型的返回值
     */
    @SuppressWarnings("unchecked")
    public <T> T doInitialize(@NonNull Class<? extends Initializer<?>> component, @NonNull Set<Class<?>> initializing) {
        // The lock is held for the whole call, including the recursion into dependencies. Java
        // locks are re-entrant, so the same thread can recurse while other threads wait, and
        // concurrent initializations therefore run one at a time.
        synchronized (LOCK) {
            boolean traceEnabled = Tracer.isEnabled();
            try {
                if (traceEnabled)
                    Tracer.beginSection(component.getSimpleName());
                // A class already in initializing is being built further up this call chain, so
                // reaching it again means a cycle. For example, if A depends on B and B on A: A is
                // added, then B is added, then B asks for A and finds it.
                if (initializing.contains(component)) {
                    String message = String.format("Cannot initialize %s. Cycle detected.", component.getName());
                    throw new IllegalStateException(message);
                }
                Object result;
                // Once a result is cached in values, later calls return it without creating the
                // initializer again.
                if (!values.containsKey(component)) {
                    // 当前初始化器未初始化
                    // 添加当前初始化器，正在初始化标志
                    initializing.add(component);
                    try {
                        // Needs a no-argument constructor. Any failure here, in a dependency or in
                        // create, is wrapped in a StartupException; this includes the cycle error
                        // thrown by a nested call.
                        Initializer<?> instance = component.getDeclaredConstructor().newInstance();
                        List<Class<? extends Initializer<?>>> dependencies = instance.dependencies();
                        if (!dependencies.isEmpty()) {
                            // 开始查找依赖项目
                            for (Class<? extends Initializer<?>> dependency : dependencies) {
                                // Dependencies are initialized depth first, in list order, before
                                // create runs; ones already cached are skipped.
                                if (!values.containsKey(dependency)) {
                                    doInitialize(dependency, initializing);
                                }
                            }
                        }
                        // 执行初始化并返回数据
                        result = instance.create(context);
                        // 初始化完成，移除待初始化的标志
                        initializing.remove(component);
                        // 缓存结果数据
                        values.put(component, result);
                    } catch (Throwable throwable) {
                        throw new StartupException(throwable);
                    }
                } else {
                    // 将初始化结果返回
                    result = values.get(component);
                }
                // The cast is unchecked, so the caller's T must match the type create returned.
                return (T) result;
            } finally {
                Tracer.endSection();
            }
        }
    }

    /**
     * 执行初始化。
     *
     * @param component    初始化器的类型
     */
    public <T> T initialize(@NonNull Class<? extends Initializer<T>> component) {
        // Starts with a fresh initializing set, so cycle detection covers only this call; results
        // already in values are reused.
        return doInitialize(component, new HashSet<>());
    }
}
