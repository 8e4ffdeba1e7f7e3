// Run by StringToListConverter.parse with the bindings source, list and map. source is a JavaScript
// literal (an array, or an object in parentheses); each element goes into list, or each property
// value into map, as text: an object or array as its JSON text, null as null.
var value = eval(source);

function text(v) {
	if (v === null || v === undefined) return null;
	return typeof v === 'object' ? JSON.stringify(v) : String(v);
}

if (list != null) {
	for (var i = 0; i < value.length; i++) list.add(text(value[i]));
}
if (map != null) {
	for (var key in value) map.put(key, text(value[key]));
}
