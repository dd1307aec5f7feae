// Stand-in for the Google Maps SDK, which needs Play services that Robolectric lacks: a real
// GoogleMap over a delegate that records each call instead of drawing, handed to onMapReady as the
// SDK would hand it.
package stubs

import com.google.android.gms.dynamic.IObjectWrapper
import com.google.android.gms.dynamic.ObjectWrapper
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.internal.ICameraUpdateFactoryDelegate
import com.google.android.gms.maps.internal.IGoogleMapDelegate
import java.lang.reflect.Method
import java.lang.reflect.Proxy

object MapStandIn {
    /** A call the map received; a camera update's args are those of the factory call that made it. */
    data class Call(val method: String, val args: List<Any?>)

    /** Hands a recording map to callback and returns its list of calls, which grows as the app uses it. */
    fun handTo(callback: OnMapReadyCallback): List<Call> {
        val calls = mutableListOf<Call>()
        // Camera updates wrap the factory call that made them, so the map's calls show their target.
        CameraUpdateFactory.zza(proxy(ICameraUpdateFactoryDelegate::class.java) { method, args ->
            if (method.returnType == IObjectWrapper::class.java) ObjectWrapper.wrap(Call(method.name, args)) else null
        })
        callback.onMapReady(GoogleMap(proxy(IGoogleMapDelegate::class.java) { method, args ->
            calls += Call(method.name, args.map { if (it is IObjectWrapper) ObjectWrapper.unwrap(it) else it })
            // Every map call gets nothing back, so addMarker gives the app no Marker. The real
            // SDK's map returns one.
            null
        }))
        return calls
    }

    private fun <T> proxy(type: Class<T>, answer: (Method, List<Any?>) -> Any?): T =
        type.cast(Proxy.newProxyInstance(type.classLoader, arrayOf(type)) { _, method, args ->
            val result = answer(method, args?.toList().orEmpty())
            // Primitive answers default to zero or false.
            if (result == null && method.returnType.isPrimitive && method.returnType != Void.TYPE) {
                java.lang.reflect.Array.get(java.lang.reflect.Array.newInstance(method.returnType, 1), 0)
            } else result
        })
}
