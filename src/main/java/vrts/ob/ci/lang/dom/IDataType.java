package vrts.ob.ci.lang.dom;

/** Interface implemented by DataType-like objects e.g. Bools.
		The following methods are defined:
		<ol>
		<li> equals: determines equality between two instances
		<li> compareTo: determines if one instance is before, after or equal to another.
		<li> getType: Returns the type of the datatype instance.
		</ol> */
public interface IDataType {

	/** when comparing one IDataType-derived object to another, e.g.
			when evaluating the less-than operator between a Bool and a long,
			the RHS may be null in which case this error code applies. */
	int NULL_ARGUMENT = 2;

	/** when comparing one IDataType with another, a Bool with long for example,
			then this error code will be generated. */
	int DATATYPE_MISMATCH = 3;

	/** check if this datatype instance equals another
	@param theVal the object to be compared with
	@return true if the objects are equal false otherwise */
	boolean equals(Object theVal);

	/** check if this datatype precedes or follows another
	@param theVal the object o be compared with
	@return 0 if objects are equal
					-ve if this precedes theVal
					+ve if this follows theVal
					NULL_ARGUMENT if theVal is NULL
					DATATYPE_MISMATCH if theVal not DataType instance */
	int compareTo(Object theVal);

	/** determine the exact type of the DataType instance. */
	public int getType();
}
