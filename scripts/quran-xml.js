// Writes res/xml/quran_simple.xml (Arabic), ensahih.xml (English, Sahih International) and
// entransliteration.xml from the quran-json package into the res folder given as argument.
const fs = require('fs');
const path = require('path');

const dir = path.join(process.argv[2], 'xml');
const files = { quran_simple: 'text', ensahih: 'translation', entransliteration: 'transliteration' };
const escape = (s) => s.replace(/&/g, '&amp;').replace(/</g, '&lt;').replace(/>/g, '&gt;')
  .replace(/"/g, '&quot;').replace(/'/g, '&apos;');

fs.mkdirSync(dir, { recursive: true });
for (const [name, field] of Object.entries(files)) {
  const out = ['<?xml version="1.0" encoding="utf-8"?>', '<quran>'];
  for (let n = 1; n <= 114; n++) {
    const sura = require(`quran-json/dist/chapters/en/${n}.json`);
    out.push(`<sura index="${n}">`);
    for (const aya of sura.verses) out.push(`<aya index="${aya.id}" text="${escape(aya[field])}"/>`);
    out.push('</sura>');
  }
  out.push('</quran>');
  fs.writeFileSync(path.join(dir, name + '.xml'), out.join('\n') + '\n');
}
