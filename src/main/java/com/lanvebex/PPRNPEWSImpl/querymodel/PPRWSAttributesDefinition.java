package com.lanvebex.PPRNPEWSImpl.querymodel;

import java.util.StringTokenizer;
import java.util.Vector;

/**
 *<br>
 * This is the implementation of the attributes definition for web services.
 */
public class PPRWSAttributesDefinition implements com.lanvebex.PPRNBbase.interfaces.PPRAttributesDefinitionIF,
		com.lanvebex.PPRNBbase.interfaces.PPRAttributesDefinitionSortIF {
	/** Trace */
	static public com.lanvebex.catjsystem.catjsymonitor.CATIMonitor _trace = com.lanvebex.catjsystem.catjsymonitor.CATMonitorManager
			.get("PPRNUIQuery");

	/** The internal attributes definition InstanceSet */
	private com.lanvebex.catjsystem.catjsyreplica.InstanceSet _attrDef = null;

	/**
	 * For Construction.
	 * 
	 * @param replica
	 *            The replica holder which contains the attributes
	 *            definition
	 * @param environment
	 *            the environment name
	 * @param typeName
	 *            the type name
	 * 
	 */
	public PPRWSAttributesDefinition(com.lanvebex.catjwsinfra.catjwsitype.ReplicaHolder replica,
			String environment, String typeName) {
		if (_trace.isTracing(1)) {
			_trace.traceText("PPRWSAttributesDefinition(" + environment + ", " + typeName + ")");
		}

		// Each level may be missing. Any gap leaves _attrDef null, and every getter then returns
		// its empty default instead of failing.
		if (replica != null) {
			com.lanvebex.catjsystem.catjsyreplica.Replica replicaValue = replica.getValue();
			if (replicaValue != null) {
				com.lanvebex.catjsystem.catjsyreplica.ClassDefSet classes = replicaValue.getClasses();
				if (classes != null) {
					// The class key is environment and type joined with no separator. For example,
					// "ENV" and "Part" give "ENVPart".
					com.lanvebex.catjsystem.catjsyreplica.ClassDef classdef = classes
							.getItem(environment + typeName);
					if (classdef != null) {

						_attrDef = classdef.getInstances();
					}
				}
			}
		}
		// A missing definition is not an error. It is always printed to stderr, and traced only
		// when tracing is on.
		if (_attrDef == null) {
			System.err.println("PPRWSAttributesDefinition InstanceSet Not found !");
			if (_trace.isTracing(1)) {
				_trace.traceText("PPRWSAttributesDefinition(" + environment + ", " + typeName
						+ ") InstanceSet Not found !");
			}
		}

	}

	/**
	 * To get the definition instance of one attribute
	 * 
	 * @param index
	 *            The index of the requested attribute definition
	 * @return The attribute definition instance, or null when no definition is
	 *         available
	 */
	private com.lanvebex.catjsystem.catjsyreplica.Instance getAttributeInstance(int index) {
		// The index is passed straight to getItem. Range handling is left to InstanceSet.
		return _attrDef == null ? null : _attrDef.getItem(index);
	}

	/**
	 * To get the attributes count in the preference
	 * 
	 * @return The number of attributes
	 */
	public int getAttributesCount() {
		// This returns 0 when no definition was found, so loops over the count do nothing.
		return _attrDef == null ? 0 : _attrDef.getCount();
	}

	/**
	 * To get the internal name (not traduced) of the preference attributes
	 * 
	 * @param index
	 *            the index of the wanted attribute
	 * @return The internal name
	 */
	public String getAttributeInternalName(int index) {
		String name = null;

		com.lanvebex.catjsystem.catjsyreplica.Instance inst = getAttributeInstance(index);
		if (inst != null) {
			// The stored value is cast to String, so a non-String "Name" throws
			// ClassCastException.
			name = (String) com.lanvebex.PPRNPEWS.utils.PPRReplicaServices.getInstanceValue(inst,
					"Name");
		}
		return name;
	}

	/**
	 * To get the name (traduced) of the preference attributes
	 * 
	 * @param index
	 *            the index of the wanted attribute
	 * @return The name
	 */
	public com.lanvebex.PPRNBbase.interfaces.PPRNLSStringIF getAttributeName(int index) {
		String nameNLS = null;
		String aliasNLS = null;

		com.lanvebex.catjsystem.catjsyreplica.Instance inst = getAttributeInstance(index);
		if (inst != null) {
			nameNLS = (String) com.lanvebex.PPRNPEWS.utils.PPRReplicaServices.getInstanceValue(inst,
					"Name");
			aliasNLS = (String) com.lanvebex.PPRNPEWS.utils.PPRReplicaServices.getInstanceValue(inst,
					"Alias");
		}

		// An NLS string is returned even without an instance, with both name and alias null.
		return new com.lanvebex.PPRNBbase.interfaces.implementation.PPRNLSString(nameNLS, aliasNLS);
	}

	/**
	 * To get the type of the preference attributes
	 * 
	 * @param index
	 *            the index of the wanted attribute
	 * @return The type of this attribute
	 */
	public int getAttributeType(int index) {
		// The type is 0 when there is no instance or the stored value is not an Integer.
		int type = 0;

		com.lanvebex.catjsystem.catjsyreplica.Instance inst = getAttributeInstance(index);
		if (inst != null) {
			Object value = com.lanvebex.PPRNPEWS.utils.PPRReplicaServices.getInstanceValue(inst,
					"Type");
			if (value instanceof Integer) {
				type = ((Integer) value).intValue();
			} else {
				System.err.println(
						"ERROR PPRWSAttributesDefinition Type should be an Integer !" + value);
				// This trace call is not guarded by isTracing, unlike the other trace calls in
				// this class.
				_trace.traceText("PPRWSAttributesDefinition.getAttributeType(" + index
						+ ") - Type should be an Integer !" + value);
			}
		}
		return type;
	}

	/**
	 * To get a table of the possible operators (=, ...) for the value
	 * 
	 * @param index
	 *            the index of the wanted attribute
	 * @return The table of the operators. null when no operators are defined
	 */
	public com.lanvebex.PPRNBbase.interfaces.PPRNLSStringArrayIF getAttributeOperators(int index) {
		com.lanvebex.PPRNBbase.interfaces.implementation.PPRNLSStringArray nlsAttr = null;

		com.lanvebex.catjsystem.catjsyreplica.Instance inst = getAttributeInstance(index);
		if (inst != null) {
			String operatorAttr = (String) com.lanvebex.PPRNPEWS.utils.PPRReplicaServices
					.getInstanceValue(inst, "Operators");

			if (operatorAttr != null) {
				Vector operators = new Vector();
				// Operators are comma-separated. StringTokenizer drops empty tokens and does not
				// trim: "=,,<" gives "=" and "<", while "=, <" gives "=" and " <". An empty string
				// gives an empty array, not null.
				StringTokenizer tokenizer = new StringTokenizer(operatorAttr, ",");
				while ((tokenizer.hasMoreTokens())) {
					operators.addElement(tokenizer.nextToken());
				}
				nlsAttr = new com.lanvebex.PPRNBbase.interfaces.implementation.PPRNLSStringArray(
						operators);
			}

		}
		return nlsAttr;
	}

	/**
	 * To know if the preference attribute values could be translated
	 * 
	 * @param index
	 *            the index of the wanted attribute
	 * @return When true, the preference attribute values could be translated. When
	 *         false, the preference attribute values could not be translated
	 */
	public boolean isAttributeValueTranslatable(int index) {
		boolean returnValue = false;

		com.lanvebex.catjsystem.catjsyreplica.Instance inst = getAttributeInstance(index);
		if (inst != null) {
			// An attribute counts as translatable when it has either authorized values or help
			// values.
			returnValue = (com.lanvebex.PPRNPEWS.utils.PPRReplicaServices.getInstanceValue(inst,
					"AuthorizedValues") != null)
					|| (com.lanvebex.PPRNPEWS.utils.PPRReplicaServices.getInstanceValue(inst,
					"HelpValues") != null);
		}
		return returnValue;
	}

	/**
	 * To get a table of String for the possible list of values for values. It is
	 * the table of the elements (short code) which can be authorized.
	 * 
	 * @param index
	 *            the index of the wanted attribute
	 * @return The table of authorized values.
	 */
	public com.lanvebex.PPRNBbase.interfaces.PPRNLSStringArrayIF getAttributeAuthorizedValues(int index) {
		com.lanvebex.PPRNBbase.interfaces.implementation.PPRNLSStringArray nlsAttr = null;
		com.lanvebex.catjsystem.catjsyreplica.Instance inst = getAttributeInstance(index);
		if (inst != null) {
			String[] authorized = (String[]) com.lanvebex.PPRNPEWS.utils.PPRReplicaServices
					.getInstanceValue(inst, "AuthorizedValues");
			if (authorized != null) {
				// The same TranslatableValuesNLS entry is used for both authorized and help
				// values, and it may be null.
				String[] translatables = (String[]) com.lanvebex.PPRNPEWS.utils.PPRReplicaServices
						.getInstanceValue(inst, "TranslatableValuesNLS");
				nlsAttr = new com.lanvebex.PPRNBbase.interfaces.implementation.PPRNLSStringArray(
						authorized, translatables, false);
			}
		}
		return nlsAttr;
	}

	/**
	 * To get a table of String to use to set help (in an edit/combo list) for
	 * values. It is the table of the help texts associated with each element
	 * (corresponding ID with getAttributeAuthorizedValues).
	 * 
	 * @param index
	 *            the index of the wanted attribute
	 * @return The table of NLS help texts.
	 */
	public com.lanvebex.PPRNBbase.interfaces.PPRNLSStringArrayIF getAttributeHelpValues(int index) {
		com.lanvebex.PPRNBbase.interfaces.implementation.PPRNLSStringArray nlsAttr = null;
		com.lanvebex.catjsystem.catjsyreplica.Instance inst = getAttributeInstance(index);
		if (inst != null) {
			String[] help = (String[]) com.lanvebex.PPRNPEWS.utils.PPRReplicaServices
					.getInstanceValue(inst, "HelpValues");
			if (help != null) {
				String[] translatables = (String[]) com.lanvebex.PPRNPEWS.utils.PPRReplicaServices
						.getInstanceValue(inst, "TranslatableValuesNLS");
				nlsAttr = new com.lanvebex.PPRNBbase.interfaces.implementation.PPRNLSStringArray(
						help, translatables, false);
			}
		}
		return nlsAttr;
	}

	/**
	 * To get the default operator (=, ...) for the attribute.
	 * 
	 * @param index
	 *            the index of the wanted attribute
	 * @return The default operator for the value.
	 */
	public com.lanvebex.PPRNBbase.interfaces.PPRNLSStringIF getAttributeDefaultOperator(int index) {
		com.lanvebex.PPRNBbase.interfaces.implementation.PPRNLSString nlsAttr = null;

		com.lanvebex.catjsystem.catjsyreplica.Instance inst = getAttributeInstance(index);
		if (inst != null) {
			String operatorAttr = (String) com.lanvebex.PPRNPEWS.utils.PPRReplicaServices
					.getInstanceValue(inst, "DefaultOperator");

			if (operatorAttr != null) {
				nlsAttr = new com.lanvebex.PPRNBbase.interfaces.implementation.PPRNLSString(
						operatorAttr);

			}
		}
		// The result is never null: "=" is used when there is no instance or no DefaultOperator.
		if (nlsAttr == null) {
			nlsAttr = new com.lanvebex.PPRNBbase.interfaces.implementation.PPRNLSString("=");
		}

		return nlsAttr;
	}

	/**
	 * See PPRAttributesDefinitionSortIF
	 */
	public boolean isAttributeValueSortable(int index) {
		// Every attribute is sortable, whatever the index.
		return true;
	}

}
