// Stand-in for the H5 rewards SDK's data binding mapper (com.imake.makemoney, not served): its views aren't here, so
// like the base-adapters mapper it has no binding layouts and depends on no other mapper.
package com.imake.makemoney;

public class DataBinderMapperImpl extends androidx.databinding.library.baseAdapters.DataBinderMapperImpl {
}
