/*
 * Names the four kinds of host view that setView tells apart.
 */
package app.lanrato;

enum ViewKind
{
	list,
	grid,
	gallery,
	autocomplete
}
