/*
 * Maps factory names to factory classes in ValriTra.EntitiesFactoryRegisterMap and builds
 * factories from that map by reflection. register must run first; getFactoryFromMap looks the
 * class up by name and calls its public constructor that takes a RideableEntity.
 */
package com.valritra.registry.factories;

import com.valritra.ValriTra;
import com.valritra.rideable.entites.RideableEntity;
import com.valritra.rideable.factory.ValriTraEntitiesFactory;
import com.valritra.rideable.factory.instance.UH_1D_SAR;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

public class ACHFactories
{
    public static String UH_1D_SAR_FACTORY = "uh_1d_sar";


    public static void register()
    {
        ValriTra.EntitiesFactoryRegisterMap.put(UH_1D_SAR_FACTORY, UH_1D_SAR.class);
    }

    public static ValriTraEntitiesFactory<?,?> getFactoryFromMap(String factoryNameSpace, Object... args)
    {
        Class<?> factoryClass = ValriTra.EntitiesFactoryRegisterMap.get(factoryNameSpace);
        try
        {
            Constructor<?> constructor = factoryClass.getConstructor(RideableEntity.class);
            // args go straight to newInstance. A wrong argument count or type, or an unknown name
            // that leaves factoryClass null, reaches the last catch, which logs a warning and
            // returns null. A missing or throwing constructor raises RuntimeException.
            return (ValriTraEntitiesFactory<?,?>) constructor.newInstance(args);
        }
        catch (NoSuchMethodException e)
        {
            throw new RuntimeException("构造函数不存在", e);
        }
        catch (InstantiationException | IllegalAccessException | InvocationTargetException e)
        {
            throw new RuntimeException("实例化失败", e);
        }
        catch (Exception e)
        {
            ValriTra.LOGGER.warn("错误！！" + e.getMessage());
            return null;
        }
    }
}
