// Stand-in for the Paper API.
package org.bukkit.persistence;

public interface PersistentDataType<P, C> {
	PersistentDataType<Integer, Integer> INTEGER = new PrimitivePersistentDataType<>(Integer.class);
	PersistentDataType<Long, Long> LONG = new PrimitivePersistentDataType<>(Long.class);
	PersistentDataType<String, String> STRING = new PrimitivePersistentDataType<>(String.class);
	Class<P> getPrimitiveType();
	P toPrimitive(C complex, PersistentDataAdapterContext context);
	C fromPrimitive(P primitive, PersistentDataAdapterContext context);
	class PrimitivePersistentDataType<P> implements PersistentDataType<P, P> {
		private final Class<P> type;
		protected PrimitivePersistentDataType(Class<P> type) { this.type = type; }
		public Class<P> getPrimitiveType() { return type; }
		public P toPrimitive(P complex, PersistentDataAdapterContext context) { return complex; }
		public P fromPrimitive(P primitive, PersistentDataAdapterContext context) { return primitive; }
	}
}
