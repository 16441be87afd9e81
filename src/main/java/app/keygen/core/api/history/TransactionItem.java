package app.keygen.core.api.history;

/**
 * One top-up history row. Type "0" is a credit, any other a debit.
 */
public class TransactionItem
{
	public String number, from, to, points, date, type;

	public String getNumber() { return number; }
	public String getFrom() { return from; }
	public String getTo() { return to; }
	public String getPoints() { return points; }
	public String getDate() { return date; }
	public String getType() { return type; }
}
