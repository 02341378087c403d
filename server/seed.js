// Seeds an empty Parse Server with data.json: categories (with their own ids), words, the remote
// config and the classes the app writes to. Run by backend.sh.
const fs = require('fs');
const path = require('path');

const serverURL = process.env.PARSE_SERVER_URL;
const headers = {
  'X-Parse-Application-Id': process.env.PARSE_APP_ID,
  'X-Parse-Master-Key': process.env.PARSE_MASTER_KEY,
  'Content-Type': 'application/json',
};

async function call(method, route, body) {
  const response = await fetch(serverURL + route, { method, headers, body: body && JSON.stringify(body) });
  const json = await response.json();
  if (!response.ok) throw new Error(`${method} ${route}: ${response.status} ${JSON.stringify(json)}`);
  return json;
}

// The same word always gets the same place in the "random" order.
function stableRandom(text) {
  let hash = 2166136261;
  for (const ch of text) hash = Math.imul(hash ^ ch.codePointAt(0), 16777619) >>> 0;
  return hash / 4294967296;
}

async function main() {
  const data = JSON.parse(fs.readFileSync(path.join(__dirname, 'data.json'), 'utf8'));
  await call('POST', '/schemas/RatingMessage', {
    className: 'RatingMessage',
    fields: { message: { type: 'String' }, rating: { type: 'Number' }, owner: { type: 'Pointer', targetClass: '_Installation' } },
  });
  const words = [];
  for (const { words: byLanguage, ...category } of data.categories) {
    await call('POST', '/classes/Category', category);
    for (const [language, levels] of Object.entries(byLanguage)) {
      levels.forEach((values, level) => values.forEach((value) => words.push({
        value, language, level, random: stableRandom(language + value),
        category_id: { __type: 'Pointer', className: 'Category', objectId: category.objectId },
      })));
    }
  }
  for (const word of words) await call('POST', '/classes/Word', word);
  await call('PUT', '/config', { params: data.config });
  console.log(`seed: ${data.categories.length} categories, ${words.length} words`);
}

main().catch((error) => { console.error(error); process.exit(1); });
