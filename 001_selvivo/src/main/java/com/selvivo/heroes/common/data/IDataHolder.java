/*
 * Reads and writes typed SHData values on an object and exposes its DataContainer.
 */
package com.selvivo.heroes.common.data;

import com.selvivo.heroes.common.data.var.DataContainer;
import com.selvivo.heroes.common.data.var.SHData;

public interface IDataHolder
{
    <T> void set(SHData<T> data, T value);

    <T> T get(SHData<T> data);

    DataContainer getData();
}
